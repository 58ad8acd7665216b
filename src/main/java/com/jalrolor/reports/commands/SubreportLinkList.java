package com.jalrolor.reports.commands;

public class SubreportLinkList
{
    public void dispose()
    {
    }

    public int size()
    {
        return 0;
    }

    public Object get(int value)
    {
        return null;
    }

    public void update()
    {
    }

    public int getCount()
    {
        return 0;
    }

    public SubreportLink getLink(int value)
    {
        return null;
    }
}
