package com.jalrolor.reports.commands;

public class SummarySection
{
    private ReportDocument4 reportDocument4;

    public SummarySection(ReportDocument4 reportDocument4)
    {
        this.reportDocument4 = reportDocument4;
    }
}
