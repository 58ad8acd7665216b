package com.jalrolor.reports.commands;

public class FieldFormat
{
    public boolean hasConditionalFormatting()
    {
        return false;
    }

    /**
     * The formula that formats the field's values; null when there is none.
     */
    public FormatObject getFormattingFormula()
    {
        return null;
    }
}
