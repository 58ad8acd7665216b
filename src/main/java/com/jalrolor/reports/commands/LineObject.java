package com.jalrolor.reports.commands;

public class LineObject
{
    private AbstractSection abstractSection;

    public LineObject(AbstractSection abstractSection)
    {
        this.abstractSection = abstractSection;
    }

    public boolean isExpandToNextSection()
    {
        return false;
    }

    public Object getLineHeight()
    {
        return null;
    }
}
