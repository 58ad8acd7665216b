package com.dranetor.reports.dataengine;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import java.util.List;

/**
 * The query manager of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class QueryManager
{
    public int getQueryIndex(RDPQuery rDPQuery)
    {
        return 0;
    }

    public RDPQuery getQueryByIndex(int value)
    {
        return null;
    }

    public List getQueries()
    {
        return null;
    }

    public void addRDPQuery(RDPQuery rDPQuery)
    {
    }

    public void store(ReportArchive reportArchive, DirectoryEntry directoryEntry, boolean flag)
    {
    }

    public static QueryManager Load(RecordReader recordReader, DirectoryEntry directoryEntry, Object objectValue, boolean flag)
    {
        return null;
    }
}
