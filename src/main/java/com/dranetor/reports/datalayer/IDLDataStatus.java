package com.dranetor.reports.datalayer;

/**
 * The idldata status of the report engine.
 */
public interface IDLDataStatus
{
}
