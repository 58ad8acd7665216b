package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.TextAlignment;

public class FieldHeadingObject extends ReportObject2
{
    private TextAlignment alignment;

    public static FieldHeadingObject create(String text, AbstractSection abstractSection, String text2)
    {
        return null;
    }

    public void setAlignment(TextAlignment alignment)
    {
        this.alignment = alignment;
    }

    @Override
    public FontColourProperties2 getFontColourProperties()
    {
        return null;
    }
}
