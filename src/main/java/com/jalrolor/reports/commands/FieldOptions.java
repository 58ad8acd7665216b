/*
 * Its eight accessors return null for every instance, so a caller must treat each option it reads,
 * the two formulas included, as absent and check for null before use.
 */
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

    public FormatObject getConditionFormula()
    {
        return null;
    }

    public NumberFieldObject getTopNFormula()
    {
        return null;
    }
}
