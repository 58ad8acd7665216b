package com.jalrolor.reports.commands;

public class ReportField
{
    public int getLevel()
    {
        return 0;
    }

    public int getMaxLevel()
    {
        return 0;
    }
}
