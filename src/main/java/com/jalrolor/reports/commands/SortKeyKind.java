/*
 * A kind of sort key; original order is the only one declared.
 */
package com.jalrolor.reports.commands;

public enum SortKeyKind
{
    ORIGINAL_ORDER;
}
