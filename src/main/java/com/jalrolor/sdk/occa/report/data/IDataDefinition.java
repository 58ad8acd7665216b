package com.jalrolor.sdk.occa.report.data;

public class IDataDefinition
{
    public Fields getResultFields()
    {
        return null;
    }

    public Groups getGroups()
    {
        return null;
    }

    public Fields getParameterFields()
    {
        return null;
    }
}
