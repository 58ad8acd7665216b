package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;

/**
 * The batch view of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class BatchView
{
    private Object sortIndex;

    public BatchView()
    {
    }

    public Object setDataFilter(DataFilter dataFilter)
    {
        return null;
    }

    public int getNRecordsInBatch()
    {
        return 0;
    }

    public Object getSortIndex()
    {
        return sortIndex;
    }

    public void reset()
    {
    }

    public void next()
    {
    }

    public void setSortIndex(Object objectValue)
    {
        this.sortIndex = objectValue;
    }

    public int getNFilteredRecords()
    {
        return 0;
    }

    public int getBatchStartRecord()
    {
        return 0;
    }

    public int getBatchNumber()
    {
        return 0;
    }

    public int getCurrentRecNumber()
    {
        return 0;
    }

    public boolean endOfBatch()
    {
        return false;
    }

    public void store(ReportArchive reportArchive)
    {
    }

    public static BatchView Load(RecordReader recordReader)
    {
        return null;
    }

    public BatchView(int value, int value2, Object objectValue)
    {
    }
}
