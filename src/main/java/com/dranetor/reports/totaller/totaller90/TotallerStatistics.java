/*
 * Keeps a totaller's group counts: instances per level, set and read by level, plus a running
 * count of groups and their records.
 */
package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.ITotallerStatistics;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

/**
 * Counts of group instances by level.
 */
public class TotallerStatistics implements ITotallerStatistics
{
    final java.util.Map<Integer, Integer> nGroupInstancesByLevel = new java.util.HashMap<Integer, Integer>();
    int nGroups;
    int nRecordsInGroups;

    TotallerStatistics(TotallerInfo totallerInfo)
    {
    }

    void increaseGroupCount(int nRecordsInGroup)
    {
        ++this.nGroups;
        // Two groups of 3 and 5 records give nGroups 2 and nRecordsInGroups 8.
        this.nRecordsInGroups += nRecordsInGroup;
    }

    public void setNGroupInstancesForLevel(int index, int index2)
    {
        // Replaces any count set earlier for that level.
        this.nGroupInstancesByLevel.put(index, index2);
    }

    public int getNGroupInstancesForLevel(int index)
    {
        Integer n = this.nGroupInstancesByLevel.get(index);
        // A level never set reads as zero.
        return n == null ? 0 : n;
    }
}
