package com.jalrolor.reports.commands;

/**
 * The document a command session edits, as the commands reach it: its report definition. The
 * report document is one.
 */
public interface DocumentSession
{
    ReportDocument4 getReportDefinition();
}
