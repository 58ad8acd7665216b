package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted row of the report engine.
 */
public class FormattedRow
{
}
