package com.dranetor.sdk.occa.report.data;

public class RecordBatch implements IRecordBatch
{

    private int m_recordCount;
    private int m_firstRecordKey;

    public int getRecordCount()
    {
        return m_recordCount;
    }

    public void setFirstRecordKey(int value)
    {
        m_firstRecordKey = value;
    }
}
