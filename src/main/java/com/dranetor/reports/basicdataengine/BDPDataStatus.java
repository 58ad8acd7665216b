package com.dranetor.reports.basicdataengine;

/**
 * The bdpdata status of the report engine.
 */
public class BDPDataStatus
{
}
