package com.dranetor.reports.formatter.formatter;

/**
 * The preview report format info of the report engine.
 */
public class PreviewReportFormatInfo
{
}
