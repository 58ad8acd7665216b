package com.dranetor.reports.basicdataengine;

/**
 * The idebug bdpdata source of the report engine.
 */
public interface IDebugBDPDataSource extends IBDPDataSource, IAdvancedBDPDataSource
{
}
