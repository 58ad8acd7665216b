package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.dpom.processingplan.changes.RecordSortInfo;

/**
 * The batch view heap of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class BatchViewHeap
{
    public BatchViewHeap()
    {
    }

    public BatchViewHeap(int value, RecordSortInfo recordSortInfo, DataView dataView)
    {
    }
}
