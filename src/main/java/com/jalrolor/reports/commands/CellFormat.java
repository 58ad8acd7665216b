package com.jalrolor.reports.commands;

public class CellFormat
{
    public boolean isAutoSize()
    {
        return false;
    }
}
