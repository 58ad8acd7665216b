package com.jalrolor.reports.commands;

import com.jalrolor.sdk.occa.report.data.Groups;
import com.jalrolor.reports.core.Point;

public class SourceSection
{
    public Groups getGroupSettings()
    {
        return null;
    }

    public int getGridCount()
    {
        return 0;
    }

    public Object getGrid(int value)
    {
        return null;
    }

    public short getKind()
    {
        return 0;
    }

    public CrossTabGrid getParentGrid()
    {
        return null;
    }

    public int getIndex()
    {
        return 0;
    }

    public Object getHeight()
    {
        return null;
    }

    public Object getFormat()
    {
        return null;
    }

    public Object getAttributes()
    {
        return null;
    }

    public Point getLocation()
    {
        return null;
    }

    public Object getBorder()
    {
        return null;
    }

    public Object getLayer()
    {
        return null;
    }

    public Object getPadding()
    {
        return null;
    }

    public Object getMargins()
    {
        return null;
    }
}
