/*
 * Walks the records of one batch that a data view selects. Each call to next() moves the position
 * on by one. When a sort index is set, the current record number is taken from the index at that
 * position. Otherwise the walk scans forward from the last record for the next one the DataFilter
 * accepts. endOfBatch() reports when the walk has run past its last record, and reset() starts the
 * walk again. store and Load write and read the same fields in the same order.
 */
package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;

/**
 * A data view's walk through one batch of the saved data: the records of the batch that its
 * filter selects, in the order of the batch's sort index where it has one (the selected records'
 * numbers in the batch, sorted), else in saved-data order.
 */
public class BatchView
{
    /**
     * The batch's number, used as the key into the DataFilter's per-batch selections.
     */
    private int batchNumber;

    private int nRecordsInBatch;

    /**
     * Absolute number in the saved data of the batch's first record; DataFilterIndex adds a
     * record's number within the batch to it.
     */
    private int batchStartRecord;

    private DataFilter dataFilter;

    private int[] sortIndex;

    /** The place of the current record in the walk; -1 before the first. */
    private int position = -1;

    /**
     * Number within the batch of the current record: -1 before the first, and nRecordsInBatch once
     * the walk has passed the end.
     */
    private int currentRecNumber = -1;

    public BatchView()
    {
    }

    /**
     * The third argument must be an Integer, since it is cast and unboxed.
     */
    public BatchView(int value, int value2, Object objectValue)
    {
        this.batchNumber = value;
        this.nRecordsInBatch = value2;
        this.batchStartRecord = ((Integer) objectValue).intValue();
    }

    public Object setDataFilter(DataFilter dataFilter)
    {
        this.dataFilter = dataFilter;
        return null;
    }

    DataFilter getDataFilter()
    {
        return this.dataFilter;
    }

    public int getNRecordsInBatch()
    {
        return this.nRecordsInBatch;
    }

    public Object getSortIndex()
    {
        return sortIndex;
    }

    public void setSortIndex(Object objectValue)
    {
        // Expects an int[] of record numbers within the batch, in walk order.
        this.sortIndex = (int[]) objectValue;
    }

    public void reset()
    {
        this.position = -1;
        this.currentRecNumber = -1;
    }

    /** Moves to the next record of the walk. */
    public void next()
    {
        this.position++;
        if (this.sortIndex != null)
        {
            // Example: with index {4, 1}, position 0 gives record 4 and position 1 gives record 1.
            // Position 2 gives nRecordsInBatch, which endOfBatch treats as past the end.
            this.currentRecNumber = this.position < this.sortIndex.length ? this.sortIndex[this.position] : this.nRecordsInBatch;
            return;
        }
        // Example: with 6 records and the filter selecting 2 and 5, starting from -1 the scan
        // skips 0 and 1 and stops at 2. The next call skips 3 and 4 and stops at 5, and the call
        // after that stops at 6.
        int recordN = this.currentRecNumber + 1;
        while (recordN < this.nRecordsInBatch && !isInFilter(recordN))
        {
            recordN++;
        }
        this.currentRecNumber = recordN;
    }

    /** The number of records of the batch that the filter selects. */
    public int getNFilteredRecords()
    {
        // With a sort index, the index alone defines the selection, so its length is the count.
        if (this.sortIndex != null)
        {
            return this.sortIndex.length;
        }
        return this.dataFilter == null ? this.nRecordsInBatch : this.dataFilter.getNFilteredRecords(this.batchNumber);
    }

    public int getBatchStartRecord()
    {
        return this.batchStartRecord;
    }

    public int getBatchNumber()
    {
        return this.batchNumber;
    }

    public int getCurrentRecNumber()
    {
        return this.currentRecNumber;
    }

    public boolean endOfBatch()
    {
        // The position test catches a sort index running out, and the record test catches the
        // filter scan running past the last record.
        return this.position >= getNFilteredRecords() || this.currentRecNumber >= this.nRecordsInBatch;
    }

    boolean isInFilter(int recordN)
    {
        return this.dataFilter == null || this.dataFilter.isRecordInFilter(this.batchNumber, recordN);
    }

    public void store(ReportArchive reportArchive) throws ArchiveException
    {
        // The field order written here must match the order Load reads in.
        reportArchive.startRecord(3604, 3072, 4);
        reportArchive.storeInt32(this.batchNumber);
        reportArchive.storeInt32(this.nRecordsInBatch);
        reportArchive.storeInt32(this.batchStartRecord);
        reportArchive.storeBoolean(this.sortIndex != null);
        if (this.sortIndex != null)
        {
            reportArchive.storeInt32(this.sortIndex.length);
            for (int recordN : this.sortIndex)
            {
                reportArchive.storeInt32(recordN);
            }
        }
        reportArchive.endRecord();
    }

    public static BatchView Load(RecordReader recordReader) throws ArchiveException
    {
        recordReader.openRecord(3604, 3072, 3604);
        // Java evaluates arguments left to right, so these read the batch number, record count and
        // start record in stored order.
        BatchView view = new BatchView(recordReader.loadInt32(), recordReader.loadInt32(), Integer.valueOf(recordReader.loadInt32()));
        // The sort index is present only if the stored flag is true; its length comes before its
        // entries.
        if (recordReader.loadBoolean())
        {
            view.sortIndex = new int[recordReader.loadInt32()];
            for (int i = 0; i < view.sortIndex.length; i++)
            {
                view.sortIndex[i] = recordReader.loadInt32();
            }
        }
        recordReader.closeRecord();
        return view;
    }
}
