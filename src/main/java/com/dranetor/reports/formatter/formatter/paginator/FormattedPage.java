package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The formatted page of the report engine.
 */
public class FormattedPage
{
}
