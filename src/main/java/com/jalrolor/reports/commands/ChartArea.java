package com.jalrolor.reports.commands;

public class ChartArea
{
    public Object getParent()
    {
        return null;
    }
}
