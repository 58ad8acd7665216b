package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import java.io.IOException;
import java.util.List;

/**
 * The data filter of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataFilter
{
    private boolean complete;

    public int getNTotalFilteredRecords()
    {
        return 0;
    }

    public void add(int value, int value2)
    {
    }

    public void setComplete()
    {
    }

    public void clear()
    {
    }

    public boolean isRecordInFilterInternal(int value, int value2)
    {
        return false;
    }

    public boolean isRecordInFilter(int value, int value2)
    {
        return false;
    }

    public void clear(int value, int value2)
    {
    }

    public boolean isComplete()
    {
        return complete;
    }

    public int getAbsoluteRecordN(int value, int value2)
    {
        return 0;
    }

    public void dispose()
    {
    }

    public void store(BDPPmtFileHolder bDPPmtFileHolder, ReportArchive reportArchive) throws IOException, com.dranetor.reports.common.archive.ArchiveException
    {
    }

    public static DataFilter Load(BDPPmtFileHolder bDPPmtFileHolder, RecordReader recordReader) throws CrystalException
    {
        return null;
    }

    public void updateFilterUsingBurstingIndex(List list)
    {
    }
}
