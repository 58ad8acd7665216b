package com.jalrolor.reports.commands;

public class SubreportLinks
{
    public int getLinkCount()
    {
        return 0;
    }

    public Object getLink(int value)
    {
        return null;
    }
}
