package com.jalrolor.reports.commands;

public class BlobFormulaField
{
    public Object getFieldName()
    {
        return null;
    }
}
