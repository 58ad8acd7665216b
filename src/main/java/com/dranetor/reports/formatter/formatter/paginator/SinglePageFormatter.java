package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The single page formatter of the report engine.
 */
public class SinglePageFormatter
{
}
