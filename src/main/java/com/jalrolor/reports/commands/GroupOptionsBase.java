package com.jalrolor.reports.commands;

public class GroupOptionsBase
{
    public boolean isHierarchical()
    {
        return false;
    }
}
