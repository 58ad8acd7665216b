package com.jalrolor.reports.commands;

public class DocumentSession
{
    public ReportDocument4 getReportDefinition()
    {
        return null;
    }
}
