package com.jalrolor.reports.commands;

public class DocumentContext
{
    public Object getFieldManager()
    {
        return null;
    }
}
