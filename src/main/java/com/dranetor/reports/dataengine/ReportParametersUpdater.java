package com.dranetor.reports.dataengine;

/**
 * The report parameters updater of the report engine.
 */
public class ReportParametersUpdater
{
}
