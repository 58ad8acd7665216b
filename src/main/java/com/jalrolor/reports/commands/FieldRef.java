package com.jalrolor.reports.commands;

/**
 * A field that refers to a group's values by name: the group name fields.
 */
public abstract class FieldRef extends FormulaField3
{
    protected FieldRef(ReportContext2 context)
    {
        super(context);
    }
}
