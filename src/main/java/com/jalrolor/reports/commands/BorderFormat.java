package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.geometry.Size;

public class BorderFormat
{
    public static class Edge
    {
    }

    private BorderFormat borderFormat;

    public BorderFormat(BorderFormat borderFormat)
    {
        this.borderFormat = borderFormat;
    }

    public boolean hasEdge(BorderFormat.Edge edge)
    {
        return false;
    }

    public void mirror()
    {
    }

    public BorderFormat()
    {
        return null;
    }

    public CornerEllipse convertSize(Size size)
    {
        return null;
    }

    private int bounds;

    public void setBounds(int bounds)
    {
        this.bounds = bounds;
    }


    public CornerEllipse convertSize(Size size)
    {
        return null;
    }

    public void setBounds(Object bounds)
    {
    }
}
