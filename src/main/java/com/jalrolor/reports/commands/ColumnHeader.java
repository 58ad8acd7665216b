package com.jalrolor.reports.commands;

public class ColumnHeader
{
    public FormatObject getFormat()
    {
        return null;
    }
}
