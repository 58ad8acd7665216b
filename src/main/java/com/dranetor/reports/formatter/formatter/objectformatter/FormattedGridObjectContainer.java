package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted grid object container of the report engine.
 */
public class FormattedGridObjectContainer
{
}
