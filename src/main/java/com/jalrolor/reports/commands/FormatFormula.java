package com.jalrolor.reports.commands;

public class FormatFormula
{
    public Object getMode()
    {
        return null;
    }

    public Object getSyntax()
    {
        return null;
    }

    public Object getText()
    {
        return null;
    }

    public void attach(FormatProperty formatProperty, FormatProperty2 formatProperty2)
    {
    }

    public static void bind(FormulaDefinition formulaDefinition, Object object)
    {
    }
}
