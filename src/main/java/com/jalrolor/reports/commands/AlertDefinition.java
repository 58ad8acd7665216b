package com.jalrolor.reports.commands;

public class AlertDefinition
{
    public String getDescription()
    {
        return null;
    }

    public boolean isEnabled()
    {
        return false;
    }

    public Object getFormat1()
    {
        return null;
    }

    public Object getFormat2()
    {
        return null;
    }
}
