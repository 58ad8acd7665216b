package com.jalrolor.reports.commands;

public class RunningTotalDefinition
{
    public boolean isVolatile()
    {
        return false;
    }
}
