package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The cmchart object of the report engine.
 */
public class CMChartObject
{
}
