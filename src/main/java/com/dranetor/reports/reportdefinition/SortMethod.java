package com.dranetor.reports.reportdefinition;

import com.torvevia.lov.SortOrder;

/**
 * How the values of a parameter's list are sorted, by the code that an archive holds: 0 not at
 * all, 1 ascending, 2 descending.
 */
public enum SortMethod
{
    noSort(0),
    ascending(1),
    descending(2);

    private final int code;

    private SortMethod(int code)
    {
        this.code = code;
    }

    public int value()
    {
        return this.code;
    }

    static SortMethod fromInt(int index)
    {
        for (SortMethod method : values())
        {
            if (method.code == index)
            {
                return method;
            }
        }
        throw new IllegalArgumentException("SortMethod: " + index);
    }

    public static SortMethod fromSortOrder(SortOrder sortOrder)
    {
        switch (sortOrder)
        {
        case NoSort:
            return noSort;
        case Descending:
            return descending;
        default:
            return ascending;
        }
    }
}
