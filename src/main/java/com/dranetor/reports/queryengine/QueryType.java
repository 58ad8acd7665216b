package com.dranetor.reports.queryengine;

/**
 * The query type of the report engine.
 */
public enum QueryType
{
    customCommand,
    storedProcedure,
    compositeQuery
}
