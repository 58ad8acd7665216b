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

    public int getIndex()
    {
        return 0;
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
