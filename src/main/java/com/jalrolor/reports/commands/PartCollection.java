package com.jalrolor.reports.commands;

public class PartCollection
{
    public void addHolder(ComponentHolder componentHolder)
    {
    }

    public int getCount(boolean flag, boolean flag2)
    {
        return 0;
    }

    public ReportComponent get(int value, boolean flag, boolean flag2)
    {
        return null;
    }


    public void removeHolder(ComponentHolder holder)
    {
    }
}
