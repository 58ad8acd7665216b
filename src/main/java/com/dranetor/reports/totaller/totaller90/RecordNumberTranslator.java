package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.ITranslateRecord;
import com.dranetor.reports.common.GroupPath;

/**
 * Maps record numbers.
 */
public class RecordNumberTranslator
{
    int firstRecordGroupStartLevel;
    int lastRecordGroupEndLevel;

    public void setFirstRecordGroupStartLevel(int index)
    {
        this.firstRecordGroupStartLevel = index;
    }

    public void setGroupRecordRange(int accumulatedPrintTimeRecordN, int firstRecordN, int nRecords)
    {
        // TODO: behaviour
    }

    public void setLastRecordGroupEndLevel(int index)
    {
        this.lastRecordGroupEndLevel = index;
    }

    public boolean translateRecordNumber(int nRecordNumber, ITranslateRecord translation)
    {
        // TODO: behaviour
        return false;
    }

    GroupPath groupPath;

    public void setGroupPath(GroupPath groupPath)
    {
        this.groupPath = groupPath;
    }

    public void setIsOthersGroup(int index, boolean flag)
    {
        // TODO: behaviour
    }

    public void updateHierarchyLevel(int level, int level2)
    {
        // TODO: behaviour
    }
}
