package com.dranetor.reports.datalayer;

/**
 * The working data source of the report engine.
 */
public class WorkingDataSource
{
}
