package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmchart object of the report engine.
 */
public interface IFCMChartObject
{
}
