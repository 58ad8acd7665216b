package com.jalrolor.reports.commands;

import java.util.List;

public class ChangeChartFormatCommand
{
    public static OptionalPhaseCommand create(ReportDocument2 reportDocument2, ChartGroupContext chartGroupContext, List list, boolean flag)
    {
        return null;
    }
}
