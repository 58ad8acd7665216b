package com.jalrolor.reports.commands;

public class ChartContainer extends GroupSection
{
    public ObjectState getType()
    {
        return null;
    }

    public ChartContainer(ReportDocument4 arg0)
    {
        super(arg0);
    }
}
