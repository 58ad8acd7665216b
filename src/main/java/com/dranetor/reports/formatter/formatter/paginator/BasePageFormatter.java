package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The base page formatter of the report engine.
 */
public abstract class BasePageFormatter
{
}
