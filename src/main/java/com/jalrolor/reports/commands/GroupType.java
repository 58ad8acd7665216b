package com.jalrolor.reports.commands;

/**
 * What a group's options belong to: a group of the report, or a row or column group of a
 * cross-tab.
 */
public enum GroupType implements GroupAxis
{
    GROUP(0),
    ROW(1),
    COLUMN(2);

    private final int code;

    private GroupType(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return this.code;
    }
}
