package com.dranetor.reports.reportdefinition;

/**
 * The kind of a value grid, by its value: 0 detail, 1 group, 2 cross-tab (the v12 chart's object
 * states have the same values).
 */
public enum ValueGridType
{
    detail,
    group,
    crossTab;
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
