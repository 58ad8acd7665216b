package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.enums.SortDirection;

/**
 * A sort of the processing plan: the field that records or groups are sorted on, and the
 * direction.
 */
public class Sort
{
    private final Field field;
    private final SortDirection sortDirection;

    public Sort(Field field, SortDirection sortDirection)
    {
        this.field = field;
        this.sortDirection = sortDirection;
    }

    public Field getField()
    {
        return field;
    }

    public SortDirection getSortDirection()
    {
        return sortDirection;
    }
}
