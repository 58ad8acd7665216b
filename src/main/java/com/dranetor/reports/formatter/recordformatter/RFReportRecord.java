package com.dranetor.reports.formatter.recordformatter;

/**
 * The rfreport record of the report engine.
 */
public class RFReportRecord
{
}
