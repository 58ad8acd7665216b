package com.jalrolor.reports.commands;

public class AddChartSummaryCommand
{
    public static AddChartSummaryCommand create(ChartGroupContext chartGroupContext, SummaryField2 summaryField2)
    {
        return null;
    }
}
