package com.jalrolor.reports.commands;

public enum HighlightRangeCondition
{
    DEFAULT;

    public Object getValue()
    {
        return null;
    }
}
