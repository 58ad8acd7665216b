package com.jalrolor.reports.commands;

/**
 * The data a chart is built on: a group section's groups and summaries.
 */
public interface DataDefinition
{
}
