package com.jalrolor.sdk.occa.report.data;

public class RecordBatches
{
    public int size()
    {
        return 0;
    }

    public IRecordBatch getRecordBatch(int value)
    {
        return null;
    }

    public void set(int value, IRecordBatch iRecordBatch)
    {
    }

    public void add(IRecordBatch iRecordBatch)
    {
    }
}
