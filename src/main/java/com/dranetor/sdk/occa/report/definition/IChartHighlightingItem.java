package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.IConstantValue;

import java.awt.Color;

/**
 * Highlights the chart elements whose value, taken from a field, meets a range condition: they are
 * drawn in the item's color.
 */
public interface IChartHighlightingItem
{

    public Color getChartColor();

    public String getFieldSupplyingValue();

    public IConstantValue getLeftEndpoint();

    public HighlightingRangeCondition getRangeCondition();

    public IConstantValue getRightEndpoint();

    public void setChartColor(Color value);

    public void setFieldSupplyingValue(String value);

    public void setLeftEndpoint(IConstantValue value);

    public void setRangeCondition(HighlightingRangeCondition value);

    public void setRightEndpoint(IConstantValue value);
}
