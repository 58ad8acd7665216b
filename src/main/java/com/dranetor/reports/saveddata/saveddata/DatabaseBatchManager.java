package com.dranetor.reports.saveddata.saveddata;

/**
 * The database batch manager of the report engine.
 */
public class DatabaseBatchManager
{
}
