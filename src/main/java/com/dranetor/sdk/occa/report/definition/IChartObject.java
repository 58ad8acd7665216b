/*
 * A report object that also gives access to its chart definition.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IChartObject extends IReportObject
{

    public IChartDefinition getChartDefinition();
}
