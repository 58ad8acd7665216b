package com.jalrolor.reports.commands;

public class SpecialObject extends ReportObject2
{
    public static ReportObject2 read(AbstractSection abstractSection)
    {
        return null;
    }


    SpecialObject(ReportSource section)
    {
        super(section);
    }

    private FontColourProperties2 fontColourProperties;

    public FontColourProperties2 getFontColourProperties()
    {
        return this.fontColourProperties;
    }
}
