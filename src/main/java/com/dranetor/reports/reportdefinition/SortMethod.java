package com.dranetor.reports.reportdefinition;

public enum SortMethod
{
    ascending,
    descending,
    noSort;
    public int value()
    {
        return ordinal();
    }

    ;
    static SortMethod fromInt(int index)
    {
        return values()[index];
    }

    ;
    public static SortMethod fromSortOrder(boolean sortOrder)
    {
        // TODO: behaviour
        return null;
    }
}
