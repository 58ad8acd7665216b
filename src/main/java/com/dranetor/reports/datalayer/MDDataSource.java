package com.dranetor.reports.datalayer;

/**
 * The mddata source of the report engine.
 */
public class MDDataSource
{
}
