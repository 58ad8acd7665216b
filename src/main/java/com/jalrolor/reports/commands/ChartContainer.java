package com.jalrolor.reports.commands;

public class ChartContainer
{
    public ObjectState getType()
    {
        return null;
    }
}
