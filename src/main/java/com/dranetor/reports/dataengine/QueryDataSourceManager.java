package com.dranetor.reports.dataengine;

/**
 * The query data source manager of the report engine.
 */
public class QueryDataSourceManager
{
}
