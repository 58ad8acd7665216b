/*
 * Both static methods take a chart group context and do nothing.
 */
package com.jalrolor.reports.commands;

public class Guard
{
    public static void checkContext(ChartGroupContext chartGroupContext)
    {
    }

    public static void applyEnabled(ChartGroupContext chartGroupContext, boolean flag)
    {
    }
}
