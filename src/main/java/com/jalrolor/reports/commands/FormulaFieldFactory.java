package com.jalrolor.reports.commands;

public class FormulaFieldFactory
{
    public FormatObject createFormulaField(Object object, FormulaFieldDefinition.Message2 message2)
    {
        return null;
    }
}
