package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted cross tab column of the report engine.
 */
public class FormattedCrossTabColumn
{
}
