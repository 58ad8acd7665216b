package com.jalrolor.reports.commands;

public class ValueHelper2
{
    public Object getChartStyle()
    {
        return null;
    }
}
