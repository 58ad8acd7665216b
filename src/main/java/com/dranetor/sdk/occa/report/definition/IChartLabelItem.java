package com.dranetor.sdk.occa.report.definition;

public interface IChartLabelItem
{

    public Object getLabelAliasValue();

    public Object getOriginalLabelValue();
}
