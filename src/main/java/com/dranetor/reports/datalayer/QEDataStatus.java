package com.dranetor.reports.datalayer;

/**
 * The qedata status of the report engine.
 */
public class QEDataStatus
{
}
