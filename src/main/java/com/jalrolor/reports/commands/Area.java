package com.jalrolor.reports.commands;

public class Area
{
    public int indexOfSection(AbstractSection abstractSection)
    {
        return 0;
    }

    public AbstractSection getSection(int value)
    {
        return null;
    }

    public Object getSectionCount()
    {
        return null;
    }

    public boolean isTopOfPage()
    {
        return false;
    }
}
