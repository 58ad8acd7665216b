/*
 * Exposes one ChartStyle, created with the helper and never replaced.
 */
package com.jalrolor.reports.commands;

public class ValueHelper2
{
    private final ChartStyle chartStyle = new ChartStyle();

    public ChartStyle getChartStyle()
    {
        return this.chartStyle;
    }
}
