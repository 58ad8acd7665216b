/*
 * Reads a chart label's alias value and its original label value.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IChartLabelItem
{

    public String getLabelAliasValue();

    public String getOriginalLabelValue();
}
