package com.dranetor.reports.dataengine;

/**
 * The query manager of the report engine.
 */
public class QueryManager
{
}
