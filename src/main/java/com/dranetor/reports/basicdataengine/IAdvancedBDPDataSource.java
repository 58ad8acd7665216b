package com.dranetor.reports.basicdataengine;

/**
 * The iadvanced bdpdata source of the report engine.
 */
public interface IAdvancedBDPDataSource
{
}
