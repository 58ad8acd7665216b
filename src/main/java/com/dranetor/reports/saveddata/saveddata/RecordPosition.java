package com.dranetor.reports.saveddata.saveddata;

/**
 * The record position of the report engine.
 */
public class RecordPosition
{
    public int batchNum;

    public int batchRecNum;
}
