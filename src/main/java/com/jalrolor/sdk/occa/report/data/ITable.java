package com.jalrolor.sdk.occa.report.data;

public class ITable
{
    public Fields getDataFields()
    {
        return null;
    }

    public Object getConnectionInfo()
    {
        return null;
    }
}
