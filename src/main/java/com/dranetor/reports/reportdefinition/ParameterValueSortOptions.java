package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.queryengine.collections.SortFields;

public class ParameterValueSortOptions
{
    boolean sortBasedOnDesc;
    SortMethod sortMethod;

    static ParameterValueSortOptions Create(SortMethod sortMethod, boolean sortBasedOnDesc)
    {
        // TODO: behaviour
        return null;
    }

    public boolean getSortBasedOnDesc()
    {
        return this.sortBasedOnDesc;
    }

    public SortMethod getSortMethod()
    {
        return this.sortMethod;
    }

    SortFields sortFields;

    public static ParameterValueSortOptions CreateStringSortOptions(SortMethod sortMethod, boolean sortBasedOnDesc, StringComparisonMethod stringComparisonMethod)
    {
        // TODO: behaviour
        return null;
    }

    public SortFields getSortFields()
    {
        return this.sortFields;
    }
}
