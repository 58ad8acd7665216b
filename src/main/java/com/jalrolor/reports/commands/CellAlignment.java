package com.jalrolor.reports.commands;

public enum CellAlignment
{
    DEFAULT;

    public Object getCode()
    {
        return null;
    }

    public static CellAlignment fromCode(Object object)
    {
        return null;
    }
}
