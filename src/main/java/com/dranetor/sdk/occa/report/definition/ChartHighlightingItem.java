package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.IConstantValue;

import java.awt.Color;

/**
 * A highlighting item of a chart: the field whose value is tested, the range condition and its
 * endpoints (the right one is null for an open range), and the color.
 */
public class ChartHighlightingItem implements IChartHighlightingItem
{

    private Color m_chartColor;
    private String m_fieldSupplyingValue;
    private IConstantValue m_leftEndpoint;
    private HighlightingRangeCondition m_rangeCondition;
    private IConstantValue m_rightEndpoint;

    public Color getChartColor()
    {
        return m_chartColor;
    }

    public String getFieldSupplyingValue()
    {
        return m_fieldSupplyingValue;
    }

    public IConstantValue getLeftEndpoint()
    {
        return m_leftEndpoint;
    }

    public HighlightingRangeCondition getRangeCondition()
    {
        return m_rangeCondition;
    }

    public IConstantValue getRightEndpoint()
    {
        return m_rightEndpoint;
    }

    public void setChartColor(Color value)
    {
        m_chartColor = value;
    }

    public void setFieldSupplyingValue(String value)
    {
        m_fieldSupplyingValue = value;
    }

    public void setLeftEndpoint(IConstantValue value)
    {
        m_leftEndpoint = value;
    }

    public void setRangeCondition(HighlightingRangeCondition value)
    {
        m_rangeCondition = value;
    }

    public void setRightEndpoint(IConstantValue value)
    {
        m_rightEndpoint = value;
    }
}
