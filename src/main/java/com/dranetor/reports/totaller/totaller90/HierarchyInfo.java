package com.dranetor.reports.totaller.totaller90;

/**
 * Where a group instance stands in a hierarchy.
 */
public class HierarchyInfo
{
    public HierarchyInfo(int hierarchyStartIndex, int hierarchyEndIndex, int elementPos, int recursiveLevels)
    {
    }

    int level;
    int nDescendants;

    public int getLevel()
    {
        return this.level;
    }

    public int getNDescendants()
    {
        return this.nDescendants;
    }
}
