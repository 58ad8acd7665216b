package com.jalrolor.reports.commands;

import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.jalrolor.reports.common.attributes.ObjectFlag;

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

    private FormatProperties formatProperties;
    private Object height;

    public void setFormatProperties(FormatProperties formatProperties)
    {
        this.formatProperties = formatProperties;
    }

    public void setHeight(Object height)
    {
        this.height = height;
    }

    private ObjectFlag flag;

    public void setFlag(ObjectFlag flag)
    {
        this.flag = flag;
    }
}
