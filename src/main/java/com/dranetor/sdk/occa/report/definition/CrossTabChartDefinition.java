package com.dranetor.sdk.occa.report.definition;

/**
 * The definition of a chart of a crosstab's values: the crosstab by name, the summary it plots and
 * how the chart lies across the crosstab's rows and columns.
 */
public class CrossTabChartDefinition extends ChartDefinition
{
    private CrossTabChartOrientation m_chartOrientation;
    private String m_crossTabObjectName;
    private int m_summaryFieldIndex = -1;

    public CrossTabChartOrientation getChartOrientation()
    {
        return m_chartOrientation;
    }

    public void setChartOrientation(CrossTabChartOrientation value)
    {
        m_chartOrientation = value;
    }

    public String getCrossTabObjectName()
    {
        return m_crossTabObjectName;
    }

    public void setCrossTabObjectName(String value)
    {
        m_crossTabObjectName = value;
    }

    public int getSummaryFieldIndex()
    {
        return m_summaryFieldIndex;
    }

    public void setSummaryFieldIndex(int value)
    {
        m_summaryFieldIndex = value;
    }
}
