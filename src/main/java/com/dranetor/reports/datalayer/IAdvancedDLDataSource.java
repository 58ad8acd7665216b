package com.dranetor.reports.datalayer;

/**
 * The iadvanced dldata source of the report engine.
 */
public interface IAdvancedDLDataSource
{
}
