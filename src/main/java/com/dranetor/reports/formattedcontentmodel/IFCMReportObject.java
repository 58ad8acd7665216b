package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmreport object of the report engine.
 */
public interface IFCMReportObject
{
}
