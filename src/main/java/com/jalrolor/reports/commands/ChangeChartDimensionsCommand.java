package com.jalrolor.reports.commands;

public class ChangeChartDimensionsCommand
{
    public static Object create(ChartGroupContext chartGroupContext, int value, int value2)
    {
        return null;
    }
}
