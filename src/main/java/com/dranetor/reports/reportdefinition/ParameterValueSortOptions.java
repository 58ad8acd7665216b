package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.queryengine.collections.SortFields;

public class ParameterValueSortOptions
{
    private boolean sortBasedOnDesc;
    private SortMethod sortMethod;

    static ParameterValueSortOptions Create(SortMethod sortMethod, boolean sortBasedOnDesc)
    {
        // TODO: behaviour
        return null;
    }

    boolean getSortBasedOnDesc()
    {
        return this.sortBasedOnDesc;
    }

    SortMethod getSortMethod()
    {
        return this.sortMethod;
    }

    private SortFields sortFields;

    static ParameterValueSortOptions CreateStringSortOptions(SortMethod sortMethod, boolean sortBasedOnDesc, StringComparisonMethod stringComparisonMethod)
    {
        // TODO: behaviour
        return null;
    }

    public SortFields getSortFields()
    {
        return this.sortFields;
    }
}
