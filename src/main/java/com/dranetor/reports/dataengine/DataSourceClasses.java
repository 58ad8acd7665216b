package com.dranetor.reports.dataengine;

/**
 * The data source classes of the report engine.
 */
public class DataSourceClasses
{
}
