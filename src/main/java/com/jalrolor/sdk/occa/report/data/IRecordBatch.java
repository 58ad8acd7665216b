package com.jalrolor.sdk.occa.report.data;

public class IRecordBatch
{
    private int firstRecordKey;

    public void setFirstRecordKey(int firstRecordKey)
    {
        this.firstRecordKey = firstRecordKey;
    }

    public int getRecordCount()
    {
        return 0;
    }

    public ICursor createCursor(CursorType cursorType, int value)
    {
        return null;
    }

    public int getFirstRecordKey()
    {
        return this.firstRecordKey;
    }
}
