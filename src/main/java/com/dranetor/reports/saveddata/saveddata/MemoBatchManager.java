package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.torvevia.reports.dpom.IExternalSavedDataInfo.DataSourceInfo;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The memo batch manager of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class MemoBatchManager
{
    private List<IExternalSavedDataInfo.BatchInfo> spilledValueHeaders;

    private boolean preSortedRecords;

    public MemoBatchManager()
    {
    }

    public Record getRecord(int value, Object objectValue)
    {
        return null;
    }

    public MemoBatchManager(int value, byte[] bytes, TempFileManager2 tempFileManager2)
    {
    }

    public void setSpilledValueHeaders(List<IExternalSavedDataInfo.BatchInfo> list)
    {
        this.spilledValueHeaders = list;
    }

    public void setPreSortedRecords(boolean preSortedRecords)
    {
        this.preSortedRecords = preSortedRecords;
    }

    public void initOnDemandBatch(DataSourceInfo dataSourceInfo, IExternalSavedDataInfo.BatchManagerInfo batchManagerInfo, ArrayList<FieldOffsetItem> arrayList, IWorkerProgress workerProgress)
    {
    }
}
