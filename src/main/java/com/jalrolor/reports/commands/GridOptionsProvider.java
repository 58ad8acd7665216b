package com.jalrolor.reports.commands;

/**
 * What keeps a chart's grid options: the chart's part.
 */
public interface GridOptionsProvider
{
    GridOptions getGridOptions();
}
