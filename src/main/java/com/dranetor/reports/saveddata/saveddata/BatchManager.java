package com.dranetor.reports.saveddata.saveddata;

/**
 * The batch manager of the report engine.
 */
public abstract class BatchManager
{
}
