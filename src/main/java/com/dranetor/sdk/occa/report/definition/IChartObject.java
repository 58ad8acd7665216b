package com.dranetor.sdk.occa.report.definition;

public interface IChartObject
{

    public IChartDefinition getChartDefinition();
}
