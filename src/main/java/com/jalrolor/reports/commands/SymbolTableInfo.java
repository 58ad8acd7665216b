package com.jalrolor.reports.commands;

public class SymbolTableInfo
{
    public Object getPrintOptions()
    {
        return null;
    }
}
