package com.jalrolor.reports.commands;

public class FormulaDefinition
{
    public enum Message2
    {
        DEFAULT;
    }

    public Object getText()
    {
        return null;
    }

    public Object getSyntax()
    {
        return null;
    }

    public Object getMode()
    {
        return null;
    }
}
