package com.dranetor.reports.formatter.formatter.paginator;

/**
 * The page start cache of the report engine.
 */
public class PageStartCache
{
}
