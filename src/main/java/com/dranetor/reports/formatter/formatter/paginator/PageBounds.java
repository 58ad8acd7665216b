package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The page bounds of the report engine.
 */
public class PageBounds
{
}
