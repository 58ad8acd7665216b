package com.jalrolor.reports.commands;

public class TopNOptions
{
    public int getCount()
    {
        return 0;
    }

    public boolean isDiscardOthers()
    {
        return false;
    }

    public boolean isWithTies()
    {
        return false;
    }

    public double getPercentage()
    {
        return 0;
    }
}
