/*
 * Plain mutable holder: each of its five values is stored by its setter exactly as given, with no
 * checks, so null properties or negative sizes pass through and are read back unchanged by the
 * matching getter. Values never set keep Java defaults, zero for the two sizes and null for the
 * rest. The font and colour type comes from a different package than the format properties and the
 * flag.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.jalrolor.reports.common.attributes.ObjectFlag;

/**
 * A summary field shown in a cross-tab header: its size, its format properties, its font and its
 * flag.
 */
public class FieldObject
{
    /**
     * Width and height carry no unit or range check here.
     */
    private int width;
    private int height;
    private FormatProperties formatProperties;
    private FontColourProperties fontColour;
    private ObjectFlag flag;

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public FormatProperties getFormatProperties()
    {
        return this.formatProperties;
    }

    public void setFormatProperties(FormatProperties formatProperties)
    {
        this.formatProperties = formatProperties;
    }

    public FontColourProperties getFontColour()
    {
        return this.fontColour;
    }

    public void setFontColour(FontColourProperties fontColour)
    {
        this.fontColour = fontColour;
    }

    public ObjectFlag getFlag()
    {
        return this.flag;
    }

    public void setFlag(ObjectFlag flag)
    {
        this.flag = flag;
    }
}
