package com.dranetor.reports.queryengine;

/**
 * The query node of the report engine.
 */
public class QueryNode
{
}
