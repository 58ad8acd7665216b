package com.dranetor.reports.saveddata.saveddata;

/**
 * The batch view of the report engine.
 */
public class BatchView
{
}
