package com.jalrolor.reports.commands;

import java.util.List;

public class ChangeChartSortInfoCommand implements com.jalrolor.reports.core.Command
{
    public static ChangeChartSortInfoCommand create(ChartGroupContext chartGroupContext, List<SortField2> list, boolean flag)
    {
        return null;
    }
}
