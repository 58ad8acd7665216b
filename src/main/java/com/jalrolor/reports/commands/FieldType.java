package com.jalrolor.reports.commands;

public class FieldType
{
    public String getTypeName()
    {
        return null;
    }
}
