package com.jalrolor.reports.commands;

/**
 * What holds a chart's data: a group section or a cross-tab value grid, each a section handler.
 */
public interface ChartContainer
{
    ObjectState getType();
}
