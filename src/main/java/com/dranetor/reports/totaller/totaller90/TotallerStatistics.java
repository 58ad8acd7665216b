package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.ITotallerStatistics;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

/**
 * Counts of group instances by level.
 */
public class TotallerStatistics implements ITotallerStatistics
{
    TotallerStatistics(TotallerInfo totallerInfo)
    {
    }

    void increaseGroupCount(int nRecordsInGroup)
    {
        // TODO: behaviour
    }

    public void setNGroupInstancesForLevel(int index, int index2)
    {
        // TODO: behaviour
    }

    public int getNGroupInstancesForLevel(int index)
    {
        // TODO: behaviour
        return 0;
    }
}
