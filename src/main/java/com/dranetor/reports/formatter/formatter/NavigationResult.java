package com.dranetor.reports.formatter.formatter;

/**
 * The navigation result of the report engine.
 */
public class NavigationResult
{
}
