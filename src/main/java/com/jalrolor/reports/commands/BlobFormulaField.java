package com.jalrolor.reports.commands;

public class BlobFormulaField extends FormulaField3
{
    public Object getFieldName()
    {
        return null;
    }
}
