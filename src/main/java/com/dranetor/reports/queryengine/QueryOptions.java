package com.dranetor.reports.queryengine;

/**
 * The query options of the report engine.
 */
public class QueryOptions
{
}
