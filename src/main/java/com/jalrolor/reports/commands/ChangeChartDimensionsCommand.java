package com.jalrolor.reports.commands;

public class ChangeChartDimensionsCommand implements com.jalrolor.reports.core.Command
{
    public static ChangeChartDimensionsCommand create(ChartGroupContext chartGroupContext, int value, int value2)
    {
        return null;
    }
}
