package com.jalrolor.reports.commands;

public class FieldValueLink
{
    private FormulaField3 field;

    public void setField(FormulaField3 field)
    {
        this.field = field;
    }

    public boolean isSet()
    {
        return false;
    }

    public FormulaField3 fetchValue(Object object)
    {
        return null;
    }

    public void release()
    {
    }
}
