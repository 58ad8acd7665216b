package com.dranetor.sdk.occa.report.data;

/**
 * The fields and groups of a report's data: its alerts, its formula, parameter, running total
 * and summary fields, the fields its records show, its groups, its record sorts and its record
 * and group filters.
 */
public interface IDataDefinition
{
    public Alerts getAlerts();

    public Fields<ISummaryField> getEmbeddedSummaryFields();

    public Fields<IFormulaField> getFormulaFields();

    public Groups getGroups();

    public Fields<IParameterField> getParameterFields();

    public Fields<IField> getResultFields();

    public Fields<IField> getRunningTotalFields();

    public IFilter getRecordFilter();

    public void setRecordFilter(IFilter value);

    public IFilter getGroupFilter();

    public void setGroupFilter(IFilter value);

    public Sorts getSorts();

    public void setSorts(Sorts value);
}
