package com.jalrolor.reports.commands;

public class SummarySection extends AbstractSectionHandler
{
    private ReportDocument4 reportDocument4;

    public SummarySection(ReportDocument4 reportDocument4)
    {
        this.reportDocument4 = reportDocument4;
    }

    @Override
    public FormulaField3 getAt(int fieldIndex)
    {
        return null;
    }

    @Override
    public int getChildCount()
    {
        return 0;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }
}
