package com.jalrolor.reports.commands;

/**
 * The chart information a data record of a chart carries; the data browser's chart record
 * implements it.
 */
public interface ChartFieldInfo
{
}
