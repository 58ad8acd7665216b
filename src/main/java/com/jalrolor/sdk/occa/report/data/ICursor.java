package com.jalrolor.sdk.occa.report.data;

public class ICursor
{
    public void moveFirst()
    {
    }

    public Record getCurrentRecord()
    {
        return null;
    }

    public void moveLast()
    {
    }

    public void addNew()
    {
    }

    public void moveNext()
    {
    }
}
