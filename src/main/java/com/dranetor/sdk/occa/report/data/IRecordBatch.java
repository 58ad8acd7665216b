package com.dranetor.sdk.occa.report.data;

/**
 * A batch of consecutive records of a rowset, starting at a record key.
 */
public interface IRecordBatch
{
    public int getRecordCount();

    public Record getRecord(int index);
}
