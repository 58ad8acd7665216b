package com.jalrolor.reports.commands;

public class SectionInfo
{
    public String getDisplayName()
    {
        return null;
    }

    public Object getName()
    {
        return null;
    }

    public Object getDescriptor()
    {
        return null;
    }
}
