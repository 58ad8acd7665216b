package com.jalrolor.reports.commands;

public class SectionContainer extends AbstractSection
{
    public int getSectionCount()
    {
        return 0;
    }

    public AbstractSection getSectionAt(int value)
    {
        return null;
    }
}
