package com.jalrolor.reports.commands;

public class LineObject extends ReportObject2
{
    private AbstractSection abstractSection;

    public LineObject(AbstractSection abstractSection)
    {
        super(abstractSection);
        this.abstractSection = abstractSection;
    }

    public boolean isExpandToNextSection()
    {
        return false;
    }

    /**
     * The height the line takes in its section.
     */
    public int getLineHeight()
    {
        return getSizeHeight();
    }


    public boolean isFixedPosition()
    {
        return false;
    }

    private FontColourProperties2 fontColourProperties;

    public FontColourProperties2 getFontColourProperties()
    {
        return this.fontColourProperties;
    }
}
