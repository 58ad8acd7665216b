/*
 * Holds the parts of one report's data definition. Each field list, the alerts and the groups are
 * created once and are final. Their getters return the held objects themselves, so callers change
 * the definition by changing those objects. The two filters stay null until set. Sorts can also be
 * replaced as a whole through setSorts.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * The fields, groups, sorts and filters of a report's data. Each list is empty until fields are
 * added to it; a report without a filter has none (null).
 */
public class DataDefinition implements IDataDefinition
{
    private final Alerts m_alerts = new Alerts();
    private final Fields<ISummaryField> m_embeddedSummaryFields = new Fields<ISummaryField>();
    private final Fields<IFormulaField> m_formulaFields = new Fields<IFormulaField>();
    private final Groups m_groups = new Groups();
    private final Fields<IParameterField> m_parameterFields = new Fields<IParameterField>();
    private final Fields<IField> m_resultFields = new Fields<IField>();
    private final Fields<IField> m_runningTotalFields = new Fields<IField>();
    /**
     * Null here means the report has no record filter; the same holds for the group filter below.
     */
    private IFilter m_recordFilter;
    private IFilter m_groupFilter;
    /**
     * Sorts is not final, unlike the other lists. After setSorts, a list obtained earlier from
     * getSorts is no longer the one held, and setSorts(null) makes getSorts return null.
     */
    private Sorts m_sorts = new Sorts();

    public Alerts getAlerts()
    {
        // Returns the held list itself, not a copy, so adding to it changes this definition.
        return m_alerts;
    }

    public Fields<ISummaryField> getEmbeddedSummaryFields()
    {
        return m_embeddedSummaryFields;
    }

    public Fields<IFormulaField> getFormulaFields()
    {
        return m_formulaFields;
    }

    public Groups getGroups()
    {
        return m_groups;
    }

    public Fields<IParameterField> getParameterFields()
    {
        return m_parameterFields;
    }

    public Fields<IField> getResultFields()
    {
        return m_resultFields;
    }

    public Fields<IField> getRunningTotalFields()
    {
        return m_runningTotalFields;
    }

    public IFilter getRecordFilter()
    {
        return m_recordFilter;
    }

    public void setRecordFilter(IFilter value)
    {
        m_recordFilter = value;
    }

    public IFilter getGroupFilter()
    {
        return m_groupFilter;
    }

    public void setGroupFilter(IFilter value)
    {
        m_groupFilter = value;
    }

    public Sorts getSorts()
    {
        return m_sorts;
    }

    public void setSorts(Sorts value)
    {
        m_sorts = value;
    }
}
