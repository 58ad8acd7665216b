package com.dranetor.sdk.occa.report.data;

/**
 * The fields and groups of a report's data: its formula, parameter, running total and summary
 * fields, the fields its records show, and its groups.
 */
public interface IDataDefinition
{
    public Fields<ISummaryField> getEmbeddedSummaryFields();

    public Fields<IFormulaField> getFormulaFields();

    public Groups getGroups();

    public Fields<IParameterField> getParameterFields();

    public Fields<IField> getResultFields();

    public Fields<IField> getRunningTotalFields();
}
