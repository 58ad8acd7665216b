package com.jalrolor.reports.commands;

public class FormatType
{
    public Object getCode()
    {
        return null;
    }
}
