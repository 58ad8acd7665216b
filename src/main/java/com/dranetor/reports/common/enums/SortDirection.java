package com.dranetor.reports.common.enums;

/**
 * The directions of sorting.
 */
public enum SortDirection
{
    ascendingOrder,
    descendingOrder,
    originalOrder,
    specifiedOrder,
    topNOrder,
    bottomNOrder,
    topNPercentage,
    bottomNPercentage,
    noSort;

    /** The stored code: the position in the declaration. */
    public int value()
    {
        return ordinal();
    }

    public static SortDirection fromInt(int code)
    {
        return values()[code];
    }
}
