package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.changes.RecordSortInfo;
import java.util.List;

/**
 * The record sorter of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class RecordSorter
{
    /**
     * Sorts the records of a data view.
     */
    public static class RegularRecordSorter
    {
    public void clear()
    {
    }

    public boolean sort(int value, int value2)
    {
        return false;
    }
}

    public static RecordSorter getBatchSorter(DataView dataView, BatchView batchView, RecordSortInfo recordSortInfo)
    {
        return null;
    }

    public void buildBatchSortIndex()
    {
    }

    public static RecordSorter.RegularRecordSorter getRegularRecordSorter(DataView dataView, List<IField> list)
    {
        return null;
    }
}
