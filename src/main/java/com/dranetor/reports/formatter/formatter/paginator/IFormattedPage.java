package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The iformatted page of the report engine.
 */
public interface IFormattedPage
{
}
