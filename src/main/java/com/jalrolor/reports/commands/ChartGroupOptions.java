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
}
