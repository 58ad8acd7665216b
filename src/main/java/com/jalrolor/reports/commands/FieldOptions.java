package com.jalrolor.reports.commands;

public class FieldOptions
{
    public FieldRef2 getFieldName()
    {
        return null;
    }

    public Object getDisplayType()
    {
        return null;
    }

    public Object getAlignment()
    {
        return null;
    }

    public Object getSortOrder()
    {
        return null;
    }

    public Object getIndentation()
    {
        return null;
    }

    public Object getBorderStyle()
    {
        return null;
    }

    public boolean getConditionFormula()
    {
        return false;
    }

    public NumberFieldObject getTopNFormula()
    {
        return null;
    }
}
