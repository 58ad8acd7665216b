package com.jalrolor.reports.commands;

public enum GridType
{
    DEFAULT,
    ROW_WIDE,
    NO_ROWS,
    COLUMN_WIDE,
    NO_COLUMNS;

    /**
     * The stored code of the orientation: its position, DEFAULT 0.
     */
    public int getValue()
    {
        return ordinal();
    }

    public static GridType fromValue(int value)
    {
        return value >= 0 && value < values().length ? values()[value] : DEFAULT;
    }
}
