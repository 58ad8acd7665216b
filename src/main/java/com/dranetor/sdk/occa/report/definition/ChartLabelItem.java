package com.dranetor.sdk.occa.report.definition;

/**
 * A label of a chart and the alias shown in its place.
 */
public class ChartLabelItem implements IChartLabelItem
{
    private String m_originalLabelValue;
    private String m_labelAliasValue;

    public ChartLabelItem(String originalLabelValue, String labelAliasValue)
    {
        m_originalLabelValue = originalLabelValue;
        m_labelAliasValue = labelAliasValue;
    }

    public String getLabelAliasValue()
    {
        return m_labelAliasValue;
    }

    public String getOriginalLabelValue()
    {
        return m_originalLabelValue;
    }
}
