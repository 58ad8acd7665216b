package com.jalrolor.reports.commands;

public class SortField
{
    public Object getOwner()
    {
        return null;
    }
}
