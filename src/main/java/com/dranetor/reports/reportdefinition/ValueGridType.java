package com.dranetor.reports.reportdefinition;

public enum ValueGridType
{
    crossTab,
    detail,
    group;
    public int value()
    {
        return ordinal();
    }

    ;
    public static ValueGridType from_int(int value)
    {
        return values()[value];
    }
}
