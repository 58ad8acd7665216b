package com.jalrolor.reports.commands;

public class ChartContext
{
    public GridOptions getOptions()
    {
        return null;
    }

    public Object getCategory()
    {
        return null;
    }
}
