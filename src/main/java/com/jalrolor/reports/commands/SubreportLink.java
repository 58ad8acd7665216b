package com.jalrolor.reports.commands;

public class SubreportLink extends ParameterLink
{
    /**
     * The main report's field of the link.
     */
    public FormulaField3 getField()
    {
        return getMainField();
    }

    public FormulaField3 getMainReportField()
    {
        return getMainField();
    }

    /**
     * The subreport's field of the link.
     */
    public FormulaField3 getLinkedField()
    {
        return getSubreportField();
    }
}
