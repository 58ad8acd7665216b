package com.jalrolor.sdk.occa.report.data;

public class Groups
{
    public int size()
    {
        return 0;
    }

    public Object getGroup(int value)
    {
        return null;
    }
}
