package com.dranetor.reports.datalayer;

/**
 * The provided details working data source of the report engine.
 */
public class ProvidedDetailsWorkingDataSource
{
}
