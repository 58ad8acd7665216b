package com.jalrolor.reports.commands;

public enum GridType
{
    DEFAULT,
    ROW_WIDE,
    NO_ROWS,
    COLUMN_WIDE,
    NO_COLUMNS;

    public int getValue()
    {
        return 0;
    }

    public static void fromValue(int value)
    {
    }
}
