package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.SavedDataResources;
import com.torvevia.reports.dpom.IExternalSavedDataInfo.DataSourceInfo;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.util.Collection;

/**
 * Keeps fixed-size records in batches: records are added at the end, to the last batch until it
 * is full, and found by their absolute number or by their batch and their number in it. A batch
 * that is full, or finished, may leave memory.
 */
public abstract class RecordBatchManager extends SpillableFieldBatchManager
{
    private boolean preSortedRecords;

    private BurstingIndexManager burstingIndexManager;

    private boolean variableSizedBatches;

    /** Set when the last batch takes no more records: new records then begin a new batch. */
    private boolean lastBatchClosed;

    private int totalItems;

    RecordBatchManager(BatchType batchType, byte[] key, TempFileManager2 tempFileMgr, BDPPmtFileHolder spilledValues,
                       BDPPmtFileHolder.BDPPmtFileType mainStorageType, BDPPmtFileHolder.BDPPmtFileType spilledStorageType)
    {
        super(batchType, key, tempFileMgr, spilledValues, mainStorageType, spilledStorageType);
    }

    @Override
    Batch createBatch(int batchNumber, BatchHeader batchHeader)
    {
        return new RecordBatch(this, batchNumber, batchHeader);
    }

    /** The record of the absolute number given; record, when given, is reused. */
    public Record getRecord(int value, Record record) throws SavedDataException
    {
        RecordPosition position = getRecordPosition(value);
        return getRecord(position.batchNum, position.batchRecNum, record);
    }

    public void setPreSortedRecords(boolean preSortedRecords)
    {
        this.preSortedRecords = preSortedRecords;
    }

    @Override
    public void dispose()
    {
        super.dispose();
        this.totalItems = 0;
        this.lastBatchClosed = false;
    }

    /** The record at the number given in the batch given. */
    public Record getRecord(int value, int value2, Object objectValue) throws SavedDataException
    {
        if (value < 0 || value >= this.batches.size() || value2 < 0 || value2 >= this.batches.get(value).getItemCount())
        {
            throw new SavedDataException("JRC00003540", null, SavedDataResources.getFactory(), "InvalidRecordNumber", Integer.valueOf(value2));
        }
        return this.batches.get(value).getRecord(value2, (Record) objectValue);
    }

    /** Adds a record at the end of the batch given, making the batches before it as needed. */
    public void addNewRecordToBatch(int value) throws SavedDataException
    {
        while (this.batches.size() <= value)
        {
            startNewBatch();
        }
        addItemToBatch(this.batches.get(value));
    }

    /** Writes the value of the field into the record added last. */
    public void setLastRecordFieldData(FieldOffsetItem fieldOffsetItem, CrystalValue crystalValue) throws CrystalException
    {
        Batch batch = getLastBatch();
        batch.setRecordFieldData(batch.getItemCount() - 1, fieldOffsetItem, crystalValue);
    }

    public int getAbsoluteRecordNumber(int value, int value2)
    {
        return this.batches.get(value).getStartingAbsoluteRecordNumber() + value2;
    }

    /** The last batch is complete: it may leave memory, and later records begin a new batch. */
    public void finishedAddingRecords()
    {
        if (!this.batches.isEmpty() && !this.lastBatchClosed)
        {
            getLastBatch().prepareBatchForSpilling();
        }
        this.lastBatchClosed = true;
    }

    public void finishLoadingOnDemandBatches(IWorkerProgress workerProgress) throws SavedDataException
    {
        for (Batch batch : this.batches)
        {
            if (batch.onDemandInfo != null)
            {
                batch.loadOnDemand();
            }
        }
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
        return this.batches.get(value).getItemCount();
    }

    /** Adds a record at the end of the records. */
    public void addNewRecord() throws SavedDataException
    {
        if (this.batches.isEmpty() || this.lastBatchClosed || getLastBatch().getItemCount() >= getBatchSize())
        {
            if (!this.batches.isEmpty() && !this.lastBatchClosed)
            {
                getLastBatch().prepareBatchForSpilling();
            }
            startNewBatch();
        }
        addItemToBatch(getLastBatch());
    }

    /** Adds a record of the length given, which is the item size of the manager. */
    public void addNewRecord(int value) throws SavedDataException
    {
        assert value == getItemSize();
        addNewRecord();
    }

    public void setVariableSizedBatches(boolean variableSizedBatches)
    {
        this.variableSizedBatches = variableSizedBatches;
    }

    public int getTotalItems()
    {
        return this.totalItems;
    }

    /** The batch of the record of the absolute number given, and its number in the batch. */
    public RecordPosition getRecordPosition(int value)
    {
        int low = 0;
        int high = this.batches.size() - 1;
        while (low < high)
        {
            int middle = (low + high + 1) / 2;
            if (this.batches.get(middle).getStartingAbsoluteRecordNumber() <= value)
            {
                low = middle;
            }
            else
            {
                high = middle - 1;
            }
        }
        RecordPosition position = new RecordPosition();
        position.batchNum = low;
        position.batchRecNum = this.batches.isEmpty() ? value : value - this.batches.get(low).getStartingAbsoluteRecordNumber();
        return position;
    }

    @Override
    public void load(com.dranetor.reports.common.filemanagement.BDPPmtFileManager fileManager, com.dranetor.reports.common.records.RecordReader reader, IWorkerProgress progress)
            throws com.dranetor.reports.common.SaveLoadException
    {
        super.load(fileManager, reader, progress);
        this.totalItems = 0;
        for (Batch batch : this.batches)
        {
            this.totalItems += batch.getItemCount();
        }
        this.lastBatchClosed = true;
    }

    public void initOnDemandBatch(DataSourceInfo dataSourceInfo, IExternalSavedDataInfo.BatchManagerInfo batchManagerInfo, Collection<FieldOffsetItem> collection, IWorkerProgress workerProgress)
    {
    }

    public void initOnDemandBatch(Object objectValue, IExternalSavedDataInfo.BatchManagerInfo batchManagerInfo, Collection<FieldOffsetItem> collection, IWorkerProgress workerProgress)
    {
    }

    private Batch getLastBatch()
    {
        return this.batches.get(this.batches.size() - 1);
    }

    private void startNewBatch()
    {
        this.batches.add(createBatch(this.batches.size(), new BatchHeader(this.totalItems, getItemSize())));
        this.lastBatchClosed = false;
    }

    private void addItemToBatch(Batch batch) throws SavedDataException
    {
        batch.getBatchHeader().incrementItemCount();
        this.totalItems++;
        batch.getBuffer();
    }
}
