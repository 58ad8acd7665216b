package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted grid column of the report engine.
 */
public class FormattedGridColumn
{
}
