package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The column formatter of the report engine.
 */
public abstract class ColumnFormatter
{
}
