package com.dranetor.reports.datalayer;

/**
 * The data layer data source factory of the report engine.
 */
public class DataLayerDataSourceFactory
{
}
