/*
 * Records which records of the saved data a data view selects, as one BitSet per batch, indexed by
 * batch number, with one bit per record number within the batch. add and clear(int, int) keep a
 * running total that changes only when a bit actually flips. The complete flag is set by the
 * caller and reset by clear(). store writes the flag and each batch's bytes; Load reads them back
 * and rebuilds the total from the bit counts.
 */
package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * The records of the saved data that a data view selects: a set of record numbers for each
 * batch. It is complete once every record was seen.
 */
public class DataFilter
{
    private static final int FILTER_STREAM_VERSION = 3072;

    /**
     * The list index equals the batch number; getBatch grows the list on demand, and a batch past
     * its end selects nothing.
     */
    private final List<BitSet> batches = new ArrayList<BitSet>();

    private int nTotalFilteredRecords;

    private boolean complete;

    public int getNTotalFilteredRecords()
    {
        return this.nTotalFilteredRecords;
    }

    public void add(int value, int value2)
    {
        BitSet batch = getBatch(value);
        // Adding a record that is already selected changes nothing, so duplicates are not counted
        // twice.
        if (!batch.get(value2))
        {
            batch.set(value2);
            this.nTotalFilteredRecords++;
        }
    }

    public void setComplete()
    {
        this.complete = true;
    }

    /** Selects no record, and is no longer complete. */
    public void clear()
    {
        this.batches.clear();
        this.nTotalFilteredRecords = 0;
        this.complete = false;
    }

    public boolean isRecordInFilterInternal(int value, int value2)
    {
        // The bounds check lets lookups of a batch that was never added return false without
        // growing the list.
        return value < this.batches.size() && this.batches.get(value).get(value2);
    }

    public boolean isRecordInFilter(int value, int value2)
    {
        return isRecordInFilterInternal(value, value2);
    }

    public void clear(int value, int value2)
    {
        // The total is lowered only when the bit was set, which keeps it equal to the sum of the
        // bits.
        if (isRecordInFilterInternal(value, value2))
        {
            this.batches.get(value).clear(value2);
            this.nTotalFilteredRecords--;
        }
    }

    public boolean isComplete()
    {
        return complete;
    }

    /** The number in its batch of the record that is the n-th selected one of the batch. */
    public int getAbsoluteRecordN(int value, int value2)
    {
        // n counts from zero, and the lookup goes through getBatch, so it adds empty batches up to
        // this number. Example: with bits {1, 4, 7} and n = 2, the walk goes 1, 4, 7 and returns
        // 7.
        BitSet batch = getBatch(value);
        int recordN = batch.nextSetBit(0);
        for (int i = 0; i < value2; i++)
        {
            recordN = batch.nextSetBit(recordN + 1);
        }
        return recordN;
    }

    /** The number of records of the batch that are selected. */
    int getNFilteredRecords(int value)
    {
        // Counted from the bits on each call rather than kept.
        return value < this.batches.size() ? this.batches.get(value).cardinality() : 0;
    }

    public void dispose()
    {
        clear();
    }

    public void store(BDPPmtFileHolder bDPPmtFileHolder, ReportArchive reportArchive) throws IOException, com.dranetor.reports.common.archive.ArchiveException
    {
        // Layout: the complete flag, the batch count, then each batch as a byte length followed by
        // that many bytes.
        reportArchive.startRecord(3602, FILTER_STREAM_VERSION, 4);
        reportArchive.storeBoolean(this.complete);
        reportArchive.storeInt32(this.batches.size());
        for (BitSet batch : this.batches)
        {
            // toByteArray drops trailing zero bytes, so an empty batch is stored with length 0.
            byte[] bits = batch.toByteArray();
            reportArchive.storeInt32(bits.length);
            reportArchive.storeBlock(bits);
        }
        reportArchive.endRecord();
    }

    public static DataFilter Load(BDPPmtFileHolder bDPPmtFileHolder, RecordReader recordReader) throws CrystalException
    {
        DataFilter filter = new DataFilter();
        recordReader.openRecord(3602, FILTER_STREAM_VERSION, 3602);
        filter.complete = recordReader.loadBoolean();
        int nBatches = recordReader.loadInt32();
        for (int i = 0; i < nBatches; i++)
        {
            BitSet batch = BitSet.valueOf(recordReader.loadBlock(recordReader.loadInt32()));
            filter.batches.add(batch);
            // The total is not stored; it is recomputed from each loaded batch.
            filter.nTotalFilteredRecords += batch.cardinality();
        }
        recordReader.closeRecord();
        return filter;
    }

    public void updateFilterUsingBurstingIndex(List list)
    {
    }

    private BitSet getBatch(int batchN)
    {
        // Gaps are filled with empty sets so that batch numbers and list indexes stay aligned.
        while (this.batches.size() <= batchN)
        {
            this.batches.add(new BitSet());
        }
        return this.batches.get(batchN);
    }
}
