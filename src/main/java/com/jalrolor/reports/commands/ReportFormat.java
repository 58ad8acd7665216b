package com.jalrolor.reports.commands;

public class ReportFormat
{
    public void attach(int value, BaseReportObject baseReportObject)
    {
    }
}
