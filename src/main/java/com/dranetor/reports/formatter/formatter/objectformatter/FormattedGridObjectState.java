package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted grid object state of the report engine.
 */
public class FormattedGridObjectState
{
}
