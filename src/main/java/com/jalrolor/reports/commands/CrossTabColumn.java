package com.jalrolor.reports.commands;

import com.dranetor.reports.common.StringUtil;

public class CrossTabColumn
{
    private CrossTabGrid crossTabGrid;
    private short value;
    private Object groupSort;

    public CrossTabColumn(CrossTabGrid crossTabGrid, short value)
    {
        this.crossTabGrid = crossTabGrid;
        this.value = value;
    }

    public int getIndex()
    {
        return 0;
    }

    public CrossTabCollection getGroupOptions()
    {
        return null;
    }

    public void attachGroupOptions(CrossTabGroupOptions crossTabGroupOptions)
    {
    }

    public void removeSummaryIndex(int value)
    {
    }

    public void cacheGroupOptions()
    {
    }

    public Object getSummaryCount()
    {
        return null;
    }

    public void setGroupSort(Object groupSort)
    {
        this.groupSort = groupSort;
    }

    public int getHeight()
    {
        return 0;
    }

    public boolean hasExtraRow()
    {
        return false;
    }

    public Object getExtraRowHeight(int value)
    {
        return null;
    }

    public StringUtil getName()
    {
        return null;
    }

    public boolean isSuppressed()
    {
        return false;
    }
}
