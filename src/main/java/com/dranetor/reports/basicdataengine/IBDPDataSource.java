package com.dranetor.reports.basicdataengine;

/**
 * The ibdpdata source of the report engine.
 */
public interface IBDPDataSource
{
}
