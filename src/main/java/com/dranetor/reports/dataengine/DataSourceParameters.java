package com.dranetor.reports.dataengine;

/**
 * The data source parameters of the report engine.
 */
public class DataSourceParameters
{
}
