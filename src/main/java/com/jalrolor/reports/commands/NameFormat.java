package com.jalrolor.reports.commands;

public enum NameFormat
{
    DEFAULT;

    public Object getCode()
    {
        return null;
    }

    public static NameFormat fromCode(int value)
    {
        return null;
    }
}
