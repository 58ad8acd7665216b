package com.jalrolor.reports.commands;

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
}
