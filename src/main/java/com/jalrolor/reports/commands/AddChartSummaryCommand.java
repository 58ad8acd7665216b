package com.jalrolor.reports.commands;

import com.jalrolor.reports.reportdefinition.SummaryTypes2;

public class AddChartSummaryCommand implements com.jalrolor.reports.core.Command
{
    public static AddChartSummaryCommand create(ChartGroupContext chartGroupContext, SummaryField2 summaryField2)
    {
        return null;
    }

    public static AddChartSummaryCommand create(ChartGroupContext chartGroupContext, FormulaField3 formulaField3, SummaryOperation2 summaryOperation2, FormulaField3 formulaField32, int value, int value2, boolean flag, boolean flag2, SummaryTypes2.HierarchicalSummaryType2 hierarchicalSummaryType2)
    {
        return null;
    }
}
