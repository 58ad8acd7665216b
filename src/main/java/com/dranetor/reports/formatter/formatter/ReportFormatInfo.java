package com.dranetor.reports.formatter.formatter;

/**
 * The report format info of the report engine.
 */
public class ReportFormatInfo
{
}
