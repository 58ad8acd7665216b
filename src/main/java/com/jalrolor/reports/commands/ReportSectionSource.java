package com.jalrolor.reports.commands;

public class ReportSectionSource implements ReportSectionHost
{

    @Override
    public void addArea(Area area)
    {
    }

    @Override
    public Area getAreaAt(int index)
    {
        return null;
    }

    @Override
    public int getAreaCount()
    {
        return 0;
    }
}
