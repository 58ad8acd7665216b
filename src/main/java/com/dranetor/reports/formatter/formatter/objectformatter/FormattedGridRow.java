package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted grid row of the report engine.
 */
public class FormattedGridRow
{
}
