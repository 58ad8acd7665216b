package com.jalrolor.sdk.occa.report.data;

public class IGroupPath
{
    public long size()
    {
        return 0;
    }

    public Object getValueItem(int value)
    {
        return null;
    }
}
