package com.dranetor.sdk.occa.report.definition;

public class ChartHighlightingItem implements IChartHighlightingItem
{

    private Object m_chartColor;
    private Object m_fieldSupplyingValue;
    private Object m_leftEndpoint;
    private Object m_rangeCondition;
    private Object m_rightEndpoint;

    public Object getChartColor()
    {
        return m_chartColor;
    }

    public Object getFieldSupplyingValue()
    {
        return m_fieldSupplyingValue;
    }

    public Object getLeftEndpoint()
    {
        return m_leftEndpoint;
    }

    public Object getRangeCondition()
    {
        return m_rangeCondition;
    }

    public Object getRightEndpoint()
    {
        return m_rightEndpoint;
    }
}
