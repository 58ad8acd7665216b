package com.sap.sl.queryspec;

/**
 * The direction of a sort of a query.
 */
public enum SortType
{
    ASCENDING, DESCENDING;
}
