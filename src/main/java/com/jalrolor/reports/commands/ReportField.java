package com.jalrolor.reports.commands;

public class ReportField extends SummaryField2
{
    public int getLevel()
    {
        return 0;
    }

    public Object getMaxLevel()
    {
        return null;
    }
}
