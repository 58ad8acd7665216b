package com.dranetor.reports.datalayer;

/**
 * The aggregate working data source of the report engine.
 */
public class AggregateWorkingDataSource
{
}
