package com.dranetor.reports.saveddata.saveddata;

/**
 * Where a record lies in saved data: its batch and its number in the batch.
 */
public class RecordPosition
{
    public int batchNum;

    public int batchRecNum;
}
