package com.jalrolor.reports.commands;

/**
 * A field that groups and sorts are keyed on: its kind, its position in its area and its scope.
 */
public abstract class FieldKey extends FormulaField3 implements com.jalrolor.reports.queryengine.FieldKey
{
    protected FieldKey()
    {
    }

    protected FieldKey(ReportContext2 context)
    {
        super(context);
    }

    public Object getKind()
    {
        return null;
    }

    public int getPosition()
    {
        return 0;
    }

    public Scope getScope()
    {
        return null;
    }
}
