package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.HierarchyLevels;

/**
 * The recurring record of the report engine.
 */
public class RecurringRecord
{
    private boolean endOfRecords;

    private int printTimeRecNum;

    private boolean startOfGroup;

    private int groupStartLevel;

    private boolean endOfGroup;

    private int groupEndLevel;

    private HierarchyLevels hierarchyLevels;

    public RecurringRecord()
    {
    }

    public RecurringRecord(ContextNode contextNode)
    {
    }

    public void setEndOfRecords(boolean flag)
    {
        this.endOfRecords = flag;
    }

    public void setPrintTimeRecNum(int value)
    {
        this.printTimeRecNum = value;
    }

    public boolean endOfRecords()
    {
        return false;
    }

    public void update(int value)
    {
    }

    public boolean isStartOfGroup()
    {
        return startOfGroup;
    }

    public int getGroupStartLevel()
    {
        return groupStartLevel;
    }

    public void setGroupStartLevel(int value)
    {
        this.groupStartLevel = value;
    }

    public void setStartOfGroup(boolean flag)
    {
        this.startOfGroup = flag;
    }

    public void clearRecord()
    {
    }

    public int getPrintTimeRecNum()
    {
        return printTimeRecNum;
    }

    public void setEndOfGroup(boolean flag)
    {
        this.endOfGroup = flag;
    }

    public void setGroupEndLevel(int value)
    {
        this.groupEndLevel = value;
    }

    public void updateHierarchyLevel(int value, int value2)
    {
    }

    public HierarchyLevels getHierarchyLevels()
    {
        return hierarchyLevels;
    }

    public void setHierarchyLevels(HierarchyLevels hierarchyLevels)
    {
        this.hierarchyLevels = hierarchyLevels;
    }
}
