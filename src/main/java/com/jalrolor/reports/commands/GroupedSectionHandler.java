package com.jalrolor.reports.commands;

public class GroupedSectionHandler
{
    public int getGroupCount()
    {
        return 0;
    }

    public ValueRangeField getGroup(int value)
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
