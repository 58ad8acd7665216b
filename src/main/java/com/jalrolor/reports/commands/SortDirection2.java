package com.jalrolor.reports.commands;

/**
 * The direction of a sort or a group's order. The code is stored in the report and is the
 * position in this declaration: 0 ascending, 1 descending, 2 original order, 3 specified order,
 * 4 top N, 5 bottom N. The kinds after them mark the sort fields the engine adds.
 */
public enum SortDirection2 implements GroupSortOrder
{
    ASCENDING,
    DESCENDING,
    ORIGINAL_ORDER,
    SPECIFIED_ORDER,
    TOP_N,
    BOTTOM_N,
    PARTIAL,
    SERVER_SIDE,
    SUMMARY_FIELD,
    RECORD_FLAG,
    FORMULA;

    /**
     * Original order keeps the records unsorted.
     */
    public static final SortDirection2 NONE = ORIGINAL_ORDER;
    public static final SortDirection2 NO_SORT = ORIGINAL_ORDER;
    public static final SortDirection2 SPECIFIED = SPECIFIED_ORDER;
    public static final SortDirection2 FIXED_ORDER = SPECIFIED_ORDER;
    public static final SortDirection2 OTHER = SPECIFIED_ORDER;
    public static final SortDirection2 DEFAULT = ASCENDING;

    public int getValue()
    {
        return ordinal();
    }

    public int getCode()
    {
        return ordinal();
    }

    public static SortDirection2 fromCode(int value)
    {
        if (value < 0 || value >= values().length)
        {
            throw new IllegalArgumentException("sort direction code " + value);
        }
        return values()[value];
    }
}
