package com.jalrolor.reports.commands;

public enum SortDirection2
{
    ASCENDING,
    NONE,
    SPECIFIED_ORDER,
    ORIGINAL_ORDER,
    SPECIFIED,
    DESCENDING,
    DEFAULT,
    TOP_N,
    BOTTOM_N,
    FIXED_ORDER,
    NO_SORT,
    OTHER;

    public boolean getValue()
    {
        return false;
    }

    public long getCode()
    {
        return 0;
    }

    public static SortDirection2 fromCode(int value)
    {
        return null;
    }
}
