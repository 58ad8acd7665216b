package com.dranetor.reports.datalayer;

/**
 * The idldata source of the report engine.
 */
public interface IDLDataSource
{
}
