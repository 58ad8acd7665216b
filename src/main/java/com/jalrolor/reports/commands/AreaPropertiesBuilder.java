package com.jalrolor.reports.commands;

public class AreaPropertiesBuilder
{
    public void release()
    {
    }
}
