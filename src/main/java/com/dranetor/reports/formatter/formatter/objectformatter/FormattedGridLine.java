package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted grid line of the report engine.
 */
public class FormattedGridLine
{
}
