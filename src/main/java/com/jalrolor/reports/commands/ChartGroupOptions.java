package com.jalrolor.reports.commands;

import com.torvevia.reports.dpom.processingplan.Field;

public class ChartGroupOptions
{
    private Object object;
    private TopNOptions topNOptions;
    private SortDirection2 sortDirection;

    public ChartGroupOptions(Object object)
    {
        this.object = object;
    }

    public Field getGroupField()
    {
        return null;
    }

    public void setTopNOptions(TopNOptions topNOptions)
    {
        this.topNOptions = topNOptions;
    }

    public SortDirection2 getSortDirection()
    {
        return this.sortDirection;
    }

    public void setSortDirection(SortDirection2 sortDirection)
    {
        this.sortDirection = sortDirection;
    }

    private final SortOptions sortOptions = new SortOptions();

    public SortOptions getSortOptions()
    {
        return this.sortOptions;
    }

    /**
     * The fields the chart's groups are sorted by, in order.
     */
    public static final class SortOptions
    {
        private final java.util.ArrayList sortFields = new java.util.ArrayList();

        public java.util.ArrayList getSortFields()
        {
            return this.sortFields;
        }
    }
}
