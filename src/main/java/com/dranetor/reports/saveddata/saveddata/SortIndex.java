/*
 * Keeps the sorted order of a data view's records in two parallel int arrays: slot i holds the
 * batch number and the record number within the batch for sorted place i. The arrays are filled
 * from the front by addIndex and read back by place through getSortedPosition. Only the first
 * nIndexItems slots are entries, and the arrays double when full. store writes the finished flag,
 * the count and then each pair, and load reads them in that same order, rebuilding the arrays
 * through addIndex.
 */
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
import java.util.Arrays;
import java.util.Set;

/**
 * The records of a data view in their sorted order: for each place, the batch of the record and
 * its number in the batch. It is built from the front, and finished once every record is in it.
 */
public class SortIndex
{
    private static final int SORT_INDEX_STREAM_VERSION = 3072;

    /**
     * Set by setIndexFinished or by load, and cleared by dispose.
     */
    private boolean indexFinished;

    /**
     * Parallel to batchRecordNumbers, always the same length, and its capacity can exceed
     * nIndexItems.
     */
    private int[] batchNumbers;

    private int[] batchRecordNumbers;

    /**
     * Number of filled slots. It is also the slot addIndex writes next and the number of pairs
     * store writes.
     */
    private int nIndexItems;

    public SortIndex()
    {
        // Starts with zero-length arrays, so the first addIndex grows them to 16 slots.
        this(null, null, 0);
    }

    public void dispose()
    {
        // Only the count and flag are reset; the arrays keep their capacity, and addIndex writes
        // from slot 0 again.
        this.nIndexItems = 0;
        this.indexFinished = false;
    }

    public int getNIndexItems()
    {
        return this.nIndexItems;
    }

    /**
     * The place should be below getNIndexItems, because slots past the filled count are not
     * entries; a place past the arrays' length throws ArrayIndexOutOfBoundsException.
     */
    public RecordPosition getSortedPosition(int value)
    {
        RecordPosition position = new RecordPosition();
        position.batchNum = this.batchNumbers[value];
        position.batchRecNum = this.batchRecordNumbers[value];
        return position;
    }

    public boolean isIndexFinished()
    {
        return indexFinished;
    }

    public void addIndex(int value, int value2)
    {
        if (this.nIndexItems == this.batchNumbers.length)
        {
            // Takes at least 16 slots, otherwise doubles: 0 becomes 16 and 16 becomes 32. Both
            // arrays grow to the same size so their slots stay paired.
            int size = Math.max(16, this.nIndexItems * 2);
            this.batchNumbers = Arrays.copyOf(this.batchNumbers, size);
            this.batchRecordNumbers = Arrays.copyOf(this.batchRecordNumbers, size);
        }
        this.batchNumbers[this.nIndexItems] = value;
        this.batchRecordNumbers[this.nIndexItems] = value2;
        this.nIndexItems++;
    }

    public Object setIndexFinished()
    {
        this.indexFinished = true;
        return null;
    }

    /** Writes the places indexed so far and whether the index is finished. */
    public void store(BDPPmtFileManager bDPPmtFileManager, ReportArchive reportArchive) throws IOException, com.dranetor.reports.common.archive.ArchiveException
    {
        // The layout that load reads back is the flag, the count, and then a batch number and a
        // record number for each place in sorted order.
        reportArchive.startRecord(3603, SORT_INDEX_STREAM_VERSION, 4);
        reportArchive.storeBoolean(this.indexFinished);
        reportArchive.storeInt32(this.nIndexItems);
        for (int i = 0; i < this.nIndexItems; i++)
        {
            reportArchive.storeInt32(this.batchNumbers[i]);
            reportArchive.storeInt32(this.batchRecordNumbers[i]);
        }
        reportArchive.endRecord();
    }

    public void load(BDPPmtFileManager bDPPmtFileManager, RecordReader recordReader, IWorkerProgress workerProgress) throws CrystalException
    {
        recordReader.openRecord(3603, SORT_INDEX_STREAM_VERSION, 3603);
        boolean finished = recordReader.loadBoolean();
        int n = recordReader.loadInt32();
        // Resetting the count makes addIndex append from slot 0, growing the arrays as needed
        // whatever size they had.
        this.nIndexItems = 0;
        for (int i = 0; i < n; i++)
        {
            addIndex(recordReader.loadInt32(), recordReader.loadInt32());
        }
        // The flag is applied only after every pair has been read.
        this.indexFinished = finished;
        recordReader.closeRecord();
    }

    public void finishLoadingOnDemandBatches(IWorkerProgress workerProgress)
    {
    }

    /** An empty index with room for the number of records given (none known when negative). */
    public SortIndex(byte[] bytes, TempFileManager2 tempFileManager2, int value)
    {
        // A negative count gives empty arrays instead of a NegativeArraySizeException, and the
        // filled count starts at 0 whatever the capacity.
        this.batchNumbers = new int[Math.max(0, value)];
        this.batchRecordNumbers = new int[Math.max(0, value)];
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
