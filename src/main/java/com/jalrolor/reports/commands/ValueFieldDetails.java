package com.jalrolor.reports.commands;

public class ValueFieldDetails
{
    public FormatObject getIfAvailableField()
    {
        return null;
    }

    public FormulaField3 getGroupField()
    {
        return null;
    }

    public boolean isIfAvailable()
    {
        return false;
    }

    public FormulaField2 getFormulaField()
    {
        return null;
    }

    public FormatObject getFormatField()
    {
        return null;
    }

    public boolean ignoresFormatField()
    {
        return false;
    }
}
