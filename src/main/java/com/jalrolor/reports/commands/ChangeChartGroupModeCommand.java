package com.jalrolor.reports.commands;

public class ChangeChartGroupModeCommand
{
    public static ChangeChartGroupModeCommand create(ChartGroupContext chartGroupContext, int value, int value2)
    {
        return null;
    }
}
