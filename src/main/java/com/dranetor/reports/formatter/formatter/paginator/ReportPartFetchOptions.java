package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The report part fetch options of the report engine.
 */
public class ReportPartFetchOptions
{
}
