package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.totaller.ITranslateRecord;
import com.dranetor.reports.common.GroupPath;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps record numbers: the print time record numbers of the group last looked up to their
 * numbers in sort order, with the group's path, levels and others-group flags.
 */
public class RecordNumberTranslator
{
    int firstRecordGroupStartLevel;
    int lastRecordGroupEndLevel;
    int firstPrintTimeRecordN = -1;
    int firstSortOrderRecordN;
    int nRecordsInRange;
    final Map<Integer, Boolean> othersGroupByLevel = new HashMap<Integer, Boolean>();
    final Map<Integer, Integer> hierarchyLevelByGroupLevel = new HashMap<Integer, Integer>();

    public void setFirstRecordGroupStartLevel(int index)
    {
        this.firstRecordGroupStartLevel = index;
    }

    /**
     * The records from accumulatedPrintTimeRecordN on, nRecords of them, are the records from
     * firstRecordN on in sort order.
     */
    public void setGroupRecordRange(int accumulatedPrintTimeRecordN, int firstRecordN, int nRecords)
    {
        this.firstPrintTimeRecordN = accumulatedPrintTimeRecordN;
        this.firstSortOrderRecordN = firstRecordN;
        this.nRecordsInRange = nRecords;
        this.othersGroupByLevel.clear();
        this.hierarchyLevelByGroupLevel.clear();
    }

    public void setLastRecordGroupEndLevel(int index)
    {
        this.lastRecordGroupEndLevel = index;
    }

    /**
     * False where the record lies outside the range last set; the caller then sets the range of
     * its group and asks again.
     */
    public boolean translateRecordNumber(int nRecordNumber, ITranslateRecord translation)
    {
        if (this.firstPrintTimeRecordN < 0 || nRecordNumber < this.firstPrintTimeRecordN
            || nRecordNumber >= this.firstPrintTimeRecordN + this.nRecordsInRange)
        {
            return false;
        }
        translation.setEndOfRecords(false);
        translation.setSortOrderRecNum(this.firstSortOrderRecordN + nRecordNumber - this.firstPrintTimeRecordN);
        return true;
    }

    GroupPath groupPath;

    public void setGroupPath(GroupPath groupPath)
    {
        this.groupPath = groupPath;
    }

    public void setIsOthersGroup(int index, boolean flag)
    {
        this.othersGroupByLevel.put(index, flag);
    }

    public void updateHierarchyLevel(int level, int level2) throws CrystalException
    {
        this.hierarchyLevelByGroupLevel.put(level, level2);
    }
}
