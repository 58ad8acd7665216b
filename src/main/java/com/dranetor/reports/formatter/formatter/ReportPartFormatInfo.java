package com.dranetor.reports.formatter.formatter;

/**
 * The report part format info of the report engine.
 */
public class ReportPartFormatInfo
{
}
