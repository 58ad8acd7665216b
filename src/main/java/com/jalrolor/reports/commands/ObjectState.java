package com.jalrolor.reports.commands;

public enum ObjectState
{
    GROUP,
    INVALID,
    DISABLED,
    CROSS_TAB,
    OLAP_GRID,
    VALUE_GRID,
    NONE,
    ON_DEMAND,
    ROW_DATA,
    GROUP_MAPPED,
    TYPE_DETAIL,
    TYPE_CROSSTAB,
    TYPE_GROUP;

    public int getGridType()
    {
        return 0;
    }

    public int getValue()
    {
        return 0;
    }

    public int getCode()
    {
        return 0;
    }

    public static ObjectState fromValue(int value)
    {
        return null;
    }
}
