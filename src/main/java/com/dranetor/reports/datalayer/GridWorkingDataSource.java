package com.dranetor.reports.datalayer;

/**
 * The grid working data source of the report engine.
 */
public class GridWorkingDataSource
{
}
