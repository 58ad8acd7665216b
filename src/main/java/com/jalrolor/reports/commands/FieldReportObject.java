package com.jalrolor.reports.commands;

public class FieldReportObject
{
    public FieldFormat getFieldFormat()
    {
        return null;
    }

    public FieldDefinition getField()
    {
        return null;
    }
}
