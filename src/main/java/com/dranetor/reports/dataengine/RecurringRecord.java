/*
 * Holds what a caller sets about the current record: whether the records have ended, its
 * print-time record number, and whether a group starts or ends there, at which level, with its
 * hierarchy levels. Only the setters change these fields; the constructors, update, clearRecord
 * and updateHierarchyLevel leave them as they are.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.HierarchyLevels;

/**
 * The recurring record of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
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

    /**
     * A new record has every flag false, every level and the record number 0, and no hierarchy
     * levels.
     */
    public RecurringRecord()
    {
    }

    public RecurringRecord(ContextNode contextNode)
    {
    }

    public void setEndOfRecords(boolean endOfRecords)
    {
        this.endOfRecords = endOfRecords;
    }

    public void setPrintTimeRecNum(int value) throws CrystalException
    {
        this.printTimeRecNum = value;
    }

    public boolean endOfRecords() throws CrystalException
    {
        return endOfRecords;
    }

    /**
     * The record's fields keep their values here, so the flags of the record before stay until
     * they are set again.
     */
    public void update(int value) throws CrystalException
    {
    }

    public boolean isStartOfGroup() throws CrystalException
    {
        return startOfGroup;
    }

    public int getGroupStartLevel() throws CrystalException
    {
        return groupStartLevel;
    }

    public void setGroupStartLevel(int value)
    {
        this.groupStartLevel = value;
    }

    public void setStartOfGroup(boolean startOfGroup)
    {
        this.startOfGroup = startOfGroup;
    }

    /**
     * Nothing is reset: a caller that needs cleared flags must set each one false.
     */
    public void clearRecord() throws CrystalException
    {
    }

    public int getPrintTimeRecNum()
    {
        return printTimeRecNum;
    }

    public void setEndOfGroup(boolean endOfGroup)
    {
        this.endOfGroup = endOfGroup;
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
