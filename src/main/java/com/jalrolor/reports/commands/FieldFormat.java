package com.jalrolor.reports.commands;

public class FieldFormat
{
    public boolean hasConditionalFormatting()
    {
        return false;
    }

    public boolean getFormattingFormula()
    {
        return false;
    }
}
