package com.jalrolor.reports.commands;

/**
 * A formula a summary evaluates with; every report formula is one.
 */
public class FormatObject1 extends FormulaField3
{
    protected FormatObject1()
    {
    }

    protected FormatObject1(FormulaField3 source)
    {
        super(source);
    }

    protected FormatObject1(ReportContext2 context)
    {
        super(context);
    }
}
