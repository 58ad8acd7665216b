package com.jalrolor.reports.commands;

public enum EdgeStyle
{
    DEFAULT;

    public Object getCode()
    {
        return null;
    }

    public static EdgeStyle fromCode(Object object)
    {
        return null;
    }
}
