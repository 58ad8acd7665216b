package com.dranetor.reports.basicdataengine;

/**
 * The bdpdata source factory of the report engine.
 */
public class BDPDataSourceFactory
{
}
