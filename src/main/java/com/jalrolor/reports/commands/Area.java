package com.jalrolor.reports.commands;

public class Area extends ReportArea
{
    public int indexOfSection(AbstractSection abstractSection)
    {
        return 0;
    }

    public AbstractSection getSection(int value)
    {
        return null;
    }

    public int getSectionCount()
    {
        return 0;
    }

    public boolean isTopOfPage()
    {
        return false;
    }

    public SectionProperties2 getFormat()
    {
        return null;
    }

    public int getOwnerLevel()
    {
        return 0;
    }

    public int getAreaCount()
    {
        return 0;
    }
}
