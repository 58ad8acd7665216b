package com.jalrolor.reports.commands;

import java.util.Set;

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
}
