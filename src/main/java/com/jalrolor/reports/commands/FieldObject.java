package com.jalrolor.reports.commands;

import com.dranetor.reports.reportdefinition.FontColourProperties;

public class FieldObject
{
    private int width;

    public int getHeight()
    {
        return 0;
    }

    public int getWidth()
    {
        return this.width;
    }

    public FormatProperties getFormatProperties()
    {
        return null;
    }

    public FontColourProperties getFontColour()
    {
        return null;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }
}
