package com.dranetor.sdk.occa.report.definition;

public interface IChartHighlightingItem
{

    public Object getChartColor();

    public Object getFieldSupplyingValue();

    public Object getLeftEndpoint();

    public Object getRangeCondition();

    public Object getRightEndpoint();
}
