package com.jalrolor.reports.commands;

public class SortBinding
{
    public FormulaField3 create(ReportDocument4 reportDocument4)
    {
        return null;
    }
}
