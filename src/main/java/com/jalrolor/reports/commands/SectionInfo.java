package com.jalrolor.reports.commands;

public class SectionInfo extends GroupSection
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

    public SectionInfo(ReportDocument4 arg0)
    {
        super(arg0);
    }
}
