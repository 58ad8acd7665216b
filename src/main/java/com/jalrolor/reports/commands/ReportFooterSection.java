package com.jalrolor.reports.commands;

public class ReportFooterSection
{
    private int value;
    private ReportArea reportArea;

    public ReportFooterSection(int value, ReportArea reportArea)
    {
        this.value = value;
        this.reportArea = reportArea;
    }
}
