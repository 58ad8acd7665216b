package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The report object filter of the report engine.
 */
public class ReportObjectFilter
{
}
