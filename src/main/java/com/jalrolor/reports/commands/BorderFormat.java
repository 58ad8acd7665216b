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
}
