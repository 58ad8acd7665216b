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
}
