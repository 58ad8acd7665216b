/*
 * A sort order: ascending, descending or none.
 */
package com.jalrolor.reports.commands;

public enum SortOrder
{
    ASCENDING,
    DESCENDING,
    NONE;
}
