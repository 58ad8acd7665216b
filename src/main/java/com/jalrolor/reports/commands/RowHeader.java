package com.jalrolor.reports.commands;

public class RowHeader
{
    public int getLeadingWidth()
    {
        return 0;
    }

    public FormulaField3 getGroupField()
    {
        return null;
    }

    public int getWidth()
    {
        return 0;
    }

    public FormatObject getFormat()
    {
        return null;
    }
}
