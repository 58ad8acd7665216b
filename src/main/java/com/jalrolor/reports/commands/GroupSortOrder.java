package com.jalrolor.reports.commands;

/**
 * How a group level is ordered, as the group totals see it: a sort direction.
 */
public interface GroupSortOrder
{
    SortDirection2 NONE = SortDirection2.ORIGINAL_ORDER;
    SortDirection2 ASCENDING = SortDirection2.ASCENDING;
    SortDirection2 SPECIAL = SortDirection2.SPECIFIED_ORDER;
    SortDirection2 FORMULA = SortDirection2.FORMULA;
}
