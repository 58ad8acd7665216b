package com.dranetor.reports.formatter.recordformatter;

/**
 * The rfreport area of the report engine.
 */
public class RFReportArea
{
}
