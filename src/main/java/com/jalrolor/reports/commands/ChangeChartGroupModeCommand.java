/*
 * A command whose factory takes a chart group context and two integers.
 */
package com.jalrolor.reports.commands;

public class ChangeChartGroupModeCommand implements com.jalrolor.reports.core.Command
{
    public static ChangeChartGroupModeCommand create(ChartGroupContext chartGroupContext, int value, int value2)
    {
        return null;
    }
}
