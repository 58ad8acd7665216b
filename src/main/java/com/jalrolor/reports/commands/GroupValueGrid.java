package com.jalrolor.reports.commands;

public class GroupValueGrid
{
    public int getCount()
    {
        return 0;
    }

    public int getChildCount()
    {
        return 0;
    }

    public String getIndex()
    {
        return null;
    }

    public int getSize()
    {
        return 0;
    }

    public SummaryField2 getItem(int value)
    {
        return null;
    }
}
