package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

/**
 * The sort index of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class SortIndex
{
    private boolean indexFinished;

    public SortIndex()
    {
    }

    public void dispose()
    {
    }

    public int getNIndexItems()
    {
        return 0;
    }

    public RecordPosition getSortedPosition(int value)
    {
        return null;
    }

    public boolean isIndexFinished()
    {
        return indexFinished;
    }

    public void addIndex(int value, int value2)
    {
    }

    public Object setIndexFinished()
    {
        return null;
    }

    public void store(BDPPmtFileManager bDPPmtFileManager, ReportArchive reportArchive) throws IOException, com.dranetor.reports.common.archive.ArchiveException
    {
    }

    public void load(BDPPmtFileManager bDPPmtFileManager, RecordReader recordReader, IWorkerProgress workerProgress) throws CrystalException
    {
    }

    public void finishLoadingOnDemandBatches(IWorkerProgress workerProgress)
    {
    }

    public SortIndex(byte[] bytes, TempFileManager2 tempFileManager2, int value)
    {
    }

    public void initOnDemandBatch(IRecordProvider.RecordProviderInfo recordProviderInfo, SharedObject<IRARowSet> sharedObject, Set<FieldOffsetItem> set, IWorkerProgress workerProgress)
    {
    }

    public void initOnDemandBatch(DataSourceInfo dataSourceInfo, IExternalSavedDataInfo.BatchManagerInfo batchManagerInfo, ArrayList<FieldOffsetItem> arrayList, IWorkerProgress workerProgress)
    {
    }

    public void initOnDemandBatch(Object objectValue, IExternalSavedDataInfo.BatchManagerInfo batchManagerInfo, ArrayList<FieldOffsetItem> arrayList, IWorkerProgress workerProgress)
    {
    }
}
