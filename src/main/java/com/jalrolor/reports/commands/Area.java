package com.jalrolor.reports.commands;

/**
 * An entry of a section host, counted by its getAreaCount: the host's parameter values and its
 * alerts are both kept as areas.
 */
public interface Area extends ParameterEntry
{
}
