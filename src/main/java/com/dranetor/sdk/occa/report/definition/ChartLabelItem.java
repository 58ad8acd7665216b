package com.dranetor.sdk.occa.report.definition;

public class ChartLabelItem implements IChartLabelItem
{

    private Object m_labelAliasValue;
    private Object m_originalLabelValue;

    public Object getLabelAliasValue()
    {
        return m_labelAliasValue;
    }

    public Object getOriginalLabelValue()
    {
        return m_originalLabelValue;
    }
}
