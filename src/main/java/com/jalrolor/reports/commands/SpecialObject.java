package com.jalrolor.reports.commands;

/**
 * An object that the undo record of a section (ReportObjectFactory) writes under the special
 * code: a field heading.
 */
public class SpecialObject extends ReportObject2
{
    public static ReportObject2 read(AbstractSection abstractSection)
    {
        return new FieldHeadingObject(abstractSection);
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
