package com.dranetor.reports.datalayer;

/**
 * The detail working data source of the report engine.
 */
public class DetailWorkingDataSource
{
}
