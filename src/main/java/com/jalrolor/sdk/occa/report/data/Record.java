package com.jalrolor.sdk.occa.report.data;

public class Record
{
    public int size()
    {
        return 0;
    }

    public void add(Integer integer)
    {
    }

    public Object getValue(int value)
    {
        return null;
    }
}
