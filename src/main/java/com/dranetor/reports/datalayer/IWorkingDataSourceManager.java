package com.dranetor.reports.datalayer;

/**
 * The iworking data source manager of the report engine.
 */
public interface IWorkingDataSourceManager
{
}
