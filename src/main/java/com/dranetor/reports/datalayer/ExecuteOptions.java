package com.dranetor.reports.datalayer;

/**
 * The execute options of the report engine.
 */
public enum ExecuteOptions
{
    ForceRefresh,
    ForceRecycle
}
