package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted grid cell of the report engine.
 */
public interface FormattedGridCell
{
}
