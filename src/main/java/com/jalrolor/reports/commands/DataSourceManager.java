package com.jalrolor.reports.commands;

/**
 * The data source manager of a report document, as the report's own classes see it; the data
 * browser's manager implements it.
 */
public interface DataSourceManager
{
}
