package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.dranetor.reports.saveddata.SavedDataException;
import com.torvevia.reports.dpom.IExternalSavedDataInfo.DataSourceInfo;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.io.IOException;
import java.util.Collection;

/**
 * The record batch manager of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class RecordBatchManager
{
    private boolean preSortedRecords;

    private BurstingIndexManager burstingIndexManager;

    private boolean variableSizedBatches;

    private int batchSize;

    private int itemSize;

    public Record getRecord(int value, Record record)
    {
        return null;
    }

    public void setPreSortedRecords(boolean flag)
    {
        this.preSortedRecords = flag;
    }

    public void dispose()
    {
    }

    public Record getRecord(int value, int value2, Object objectValue)
    {
        return null;
    }

    public void addNewRecordToBatch(int value)
    {
    }

    public void setLastRecordFieldData(FieldOffsetItem fieldOffsetItem, CrystalValue crystalValue) throws CrystalException
    {
    }

    public int getAbsoluteRecordNumber(int value, int value2)
    {
        return 0;
    }

    public void finishedAddingRecords()
    {
    }

    public int getBatchCount()
    {
        return 0;
    }

    public void store(BDPPmtFileManager bDPPmtFileManager, ReportArchive reportArchive) throws IOException, SavedDataException, com.dranetor.reports.common.SaveLoadException
    {
    }

    public void load(BDPPmtFileManager bDPPmtFileManager, RecordReader recordReader, IWorkerProgress workerProgress)
    {
    }

    public void finishLoadingOnDemandBatches(IWorkerProgress workerProgress)
    {
    }

    public void initOnDemandBatch(SharedObject<IRecordProvider> sharedObject, Collection<FieldOffsetItem> collection, IWorkerProgress workerProgress, boolean flag)
    {
    }

    public void setBurstingIndexManager(BurstingIndexManager burstingIndexManager)
    {
        this.burstingIndexManager = burstingIndexManager;
    }

    public BurstingIndexManager getBurstingIndexManager()
    {
        return burstingIndexManager;
    }

    public boolean hasVariableSizedBatches()
    {
        return variableSizedBatches;
    }

    public int getNRecordsInBatch(int value)
    {
        return 0;
    }

    public void addNewRecord()
    {
    }

    public void addNewRecord(int value)
    {
    }

    public void setVariableSizedBatches(boolean flag)
    {
        this.variableSizedBatches = flag;
    }

    public int getTotalItems()
    {
        return 0;
    }

    public void setBatchSize(int value)
    {
        this.batchSize = value;
    }

    public void setItemSize(int value)
    {
        this.itemSize = value;
    }

    public RecordPosition getRecordPosition(int value)
    {
        return null;
    }

    public boolean getPhysicalOrderMatchesWithAbsoluteOrder()
    {
        return false;
    }

    public void initOnDemandBatch(DataSourceInfo dataSourceInfo, IExternalSavedDataInfo.BatchManagerInfo batchManagerInfo, Collection<FieldOffsetItem> collection, IWorkerProgress workerProgress)
    {
    }

    public void initOnDemandBatch(Object objectValue, IExternalSavedDataInfo.BatchManagerInfo batchManagerInfo, Collection<FieldOffsetItem> collection, IWorkerProgress workerProgress)
    {
    }
}
