package com.jalrolor.reports.commands;

public class SubreportLink
{
    public Object getLinkedField()
    {
        return null;
    }
}
