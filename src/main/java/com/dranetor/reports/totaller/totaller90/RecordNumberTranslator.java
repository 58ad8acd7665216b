package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.ITranslateRecord;
import com.dranetor.reports.common.GroupPath;

/**
 * Maps record numbers.
 */
public class RecordNumberTranslator
{
    private int firstRecordGroupStartLevel;
    private int lastRecordGroupEndLevel;

    void setFirstRecordGroupStartLevel(int index)
    {
        this.firstRecordGroupStartLevel = index;
    }

    void setGroupRecordRange(int accumulatedPrintTimeRecordN, int firstRecordN, int nRecords)
    {
        // TODO: behaviour
    }

    void setLastRecordGroupEndLevel(int index)
    {
        this.lastRecordGroupEndLevel = index;
    }

    boolean translateRecordNumber(int nRecordNumber, ITranslateRecord translation)
    {
        // TODO: behaviour
        return false;
    }

    private GroupPath groupPath;

    void setGroupPath(GroupPath groupPath)
    {
        this.groupPath = groupPath;
    }

    void setIsOthersGroup(int index, boolean flag)
    {
        // TODO: behaviour
    }

    void updateHierarchyLevel(int level, int level2)
    {
        // TODO: behaviour
    }
}
