package com.jalrolor.reports.commands;

/**
 * The value grids a document keeps with its saved data, and its charts' instances.
 */
public class ValueGridStore
{
    private final ChartInstances chartInstances = new ChartInstances();

    public ChartInstances getChartInstances()
    {
        return this.chartInstances;
    }
}
