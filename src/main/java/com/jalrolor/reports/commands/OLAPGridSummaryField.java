package com.jalrolor.reports.commands;

public class OLAPGridSummaryField
{
    private FieldManager fieldManager;

    public OLAPGridSummaryField(FieldManager fieldManager)
    {
        this.fieldManager = fieldManager;
    }
}
