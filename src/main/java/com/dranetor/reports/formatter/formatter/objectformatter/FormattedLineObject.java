package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted line object of the report engine.
 */
public class FormattedLineObject
{
}
