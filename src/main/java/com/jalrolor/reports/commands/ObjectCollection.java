package com.jalrolor.reports.commands;

public class ObjectCollection
{
    public void add(ReportObject2 reportObject2)
    {
    }

    public int size()
    {
        return 0;
    }

    public boolean contains(ReportObject2 reportObject2)
    {
        return false;
    }

    public void remove(ReportObject2 reportObject2)
    {
    }

    public void addAll(ObjectCollection objectCollection)
    {
    }
}
