package com.jalrolor.sdk.occa.report.data;

public class IRowset
{
    private int totalRecordCount;
    private int firstRecordKey;

    public RecordBatches getRecordBatches()
    {
        return null;
    }

    public IRowsetMetaData getMetaData()
    {
        return null;
    }

    public int getBatchSize()
    {
        return 0;
    }

    public void setTotalRecordCount(int totalRecordCount)
    {
        this.totalRecordCount = totalRecordCount;
    }

    public boolean getIsRecordKeyConsecutive()
    {
        return false;
    }

    public boolean getIsTotalRecordKnown()
    {
        return false;
    }

    public int getTotalRecordCount()
    {
        return this.totalRecordCount;
    }

    public int getFirstRecordKey()
    {
        return this.firstRecordKey;
    }

    public void setFirstRecordKey(int firstRecordKey)
    {
        this.firstRecordKey = firstRecordKey;
    }
}
