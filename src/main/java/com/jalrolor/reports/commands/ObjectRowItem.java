package com.jalrolor.reports.commands;

import java.util.Set;
import com.jalrolor.reports.core.io.FieldWriter;
import com.jalrolor.reports.core.Location;

public class ObjectRowItem
{
    public void applyChanges(Set set, DependencyFlags dependencyFlags)
    {
    }

    public Object getBoundingBox()
    {
        return null;
    }

    public int getMargin()
    {
        return 0;
    }

    public int getOffsetX()
    {
        return 0;
    }

    public String getOffsetY()
    {
        return null;
    }

    public void afterLoad()
    {
    }

    public Object getDataBinding()
    {
        return null;
    }

    public Object getSize()
    {
        return null;
    }

    public BaseProperties getFormatProperties()
    {
        return null;
    }

    public FontColourProperties2 getFontColourProperties()
    {
        return null;
    }

    public AdornmentProperties2 getFontProperties()
    {
        return null;
    }

    public void write(FieldWriter fieldWriter, ReportDocument4 reportDefinition)
    {
    }

    private int width;
    private Location position;

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setPosition(Location position)
    {
        this.position = position;
    }
}
