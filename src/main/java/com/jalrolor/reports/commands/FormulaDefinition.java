package com.jalrolor.reports.commands;

/**
 * A formula that a formatting property links to; its text, syntax and mode are compared when a
 * property's formula information is checked.
 */
public class FormulaDefinition extends FormatObject
{
    private Object mode;

    public FormulaDefinition(ReportContext2 context, String name, Message2 type)
    {
        super(context, name, type);
    }

    FormulaDefinition(FormatObject source)
    {
        super(source);
    }

    public Object getMode()
    {
        return this.mode;
    }

    void setMode(Object mode)
    {
        this.mode = mode;
    }
}
