package com.dranetor.reports.totaller.totaller90;

import com.torvevia.reports.dpom.IHierarchyInfo;

/**
 * Where a group instance stands in a hierarchy: its level, the numbers of its children and
 * descendants, and the number of rows it spans.
 */
public class HierarchyInfo implements IHierarchyInfo
{
    public HierarchyInfo(int level, int nChildren, int nDescendants, int nRows)
    {
        this.level = level;
        this.nChildren = nChildren;
        this.nDescendants = nDescendants;
        this.nRows = nRows;
    }

    int level;
    int nChildren;
    int nDescendants;
    int nRows;

    public int getLevel()
    {
        return this.level;
    }

    public int getNChildren()
    {
        return this.nChildren;
    }

    public int getNDescendants()
    {
        return this.nDescendants;
    }

    public int getNRows()
    {
        return this.nRows;
    }
}
