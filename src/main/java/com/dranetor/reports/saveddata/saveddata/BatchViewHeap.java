package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.dpom.processingplan.changes.RecordSortInfo;

/**
 * The batch view heap of the report engine.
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
