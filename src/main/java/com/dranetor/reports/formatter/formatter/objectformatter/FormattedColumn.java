package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted column of the report engine.
 */
public abstract class FormattedColumn
{
}
