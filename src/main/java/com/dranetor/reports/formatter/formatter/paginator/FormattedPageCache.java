package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The formatted page cache of the report engine.
 */
public class FormattedPageCache
{
}
