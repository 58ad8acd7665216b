package com.dranetor.reports.formatter.formatter;

/**
 * The report format info base of the report engine.
 */
public class ReportFormatInfoBase
{
}
