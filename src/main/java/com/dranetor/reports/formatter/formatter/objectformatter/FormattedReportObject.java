package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted report object of the report engine.
 */
public abstract class FormattedReportObject
{
}
