/*
 * The sort orders an item may take: ascending, descending or none.
 */
package com.sap.sl.common;

public enum SortOrder
{
    ASCENDING, DESCENDING, NONE;
}
