package com.jalrolor.reports.commands;

public class ReportObjectReferenceList
{
    public void add(ReportObjectReference2 reportObjectReference2)
    {
    }

    public Object get(int value)
    {
        return null;
    }
}
