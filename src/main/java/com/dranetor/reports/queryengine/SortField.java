package com.dranetor.reports.queryengine;

/**
 * The sort field of the report engine.
 */
public class SortField
{
}
