package com.jalrolor.reports.commands;

public enum HighlightRangeCondition
{
    DEFAULT;

    public Object getValue()
    {
        return null;
    }

    public static HighlightRangeCondition fromCode(Object object)
    {
        return null;
    }

    public static void fromValue(int value)
    {
    }
}
