package com.dranetor.reports.dataengine;

/**
 * The data source manager of the report engine.
 */
public class DataSourceManager
{
}
