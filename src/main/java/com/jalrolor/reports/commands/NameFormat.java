package com.jalrolor.reports.commands;

public enum NameFormat
{
    DEFAULT;

    public Object getCode()
    {
        return null;
    }
}
