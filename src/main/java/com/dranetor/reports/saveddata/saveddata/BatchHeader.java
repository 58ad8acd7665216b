package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.saveddata.offsetmanager.IFieldOffsetInfo;
import java.util.List;

/**
 * What a batch manager keeps of each of its batches: the number of items, the absolute number of
 * the first one, the size of an item, where the batch was stored in its permanent file (-1 while
 * it was not), and where its spilled field values lie.
 */
public class BatchHeader
{
    /**
     * How the items of a batch are compacted.
     */
    public static class CompactInfo implements IFieldOffsetInfo
    {
        private int fieldNInRecord;

        private int preCompactOffset;

        private int offsetInRecord;

        private int lengthInRecord;

        public CompactInfo()
        {
        }

        /**
         * A field's place before and after compaction: its number in the record (-1 for the bytes
         * before the first field), its offset before, its offset after, and its length after.
         */
        public CompactInfo(int fieldNInRecord, int preCompactOffset, int offsetInRecord, int lengthInRecord)
        {
            this.fieldNInRecord = fieldNInRecord;
            this.preCompactOffset = preCompactOffset;
            this.offsetInRecord = offsetInRecord;
            this.lengthInRecord = lengthInRecord;
        }

        public int getPreCompactOffset()
        {
            return this.preCompactOffset;
        }

        public int getOffsetInRecord()
        {
            return this.offsetInRecord;
        }

        public int getLengthInRecord()
        {
            return this.lengthInRecord;
        }

        public int getFieldNInRecord()
        {
            return this.fieldNInRecord;
        }

        @Override
        public String toString()
        {
            return "field " + this.fieldNInRecord + ": " + this.preCompactOffset + " -> " + this.offsetInRecord
                   + ", length " + this.lengthInRecord;
        }
    }

    private int itemCount;

    private int startingAbsoluteRecordNumber;

    private int pmtStreamOffset = -1;

    private int compactItemSize;

    private List<BatchHeader.CompactInfo> compactInfos;

    private int pmtSpilledFldsLength;

    private long pmtSpilledFldsOffset;

    private boolean hasSpilledFieldValues;

    public BatchHeader()
    {
    }

    /** The header of a new, empty batch whose first item has the absolute number given. */
    public BatchHeader(int startingAbsoluteRecordNumber, int itemSize)
    {
        this.startingAbsoluteRecordNumber = startingAbsoluteRecordNumber;
        this.compactItemSize = itemSize;
    }

    public int getItemCount()
    {
        return itemCount;
    }

    /** One more item was added to the batch. */
    void incrementItemCount()
    {
        this.itemCount++;
    }

    public int getStartingAbsoluteRecordNumber()
    {
        return startingAbsoluteRecordNumber;
    }

    public int getCompactItemSize()
    {
        return compactItemSize;
    }

    public int getPmtStreamOffset()
    {
        return pmtStreamOffset;
    }

    void setPmtStreamOffset(int value)
    {
        this.pmtStreamOffset = value;
    }

    public List<BatchHeader.CompactInfo> getCompactInfos()
    {
        return compactInfos;
    }

    public void setCompactItemSize(int value)
    {
        this.compactItemSize = value;
    }

    public void setCompactInfos(List<BatchHeader.CompactInfo> compactInfos)
    {
        this.compactInfos = compactInfos;
    }

    public boolean hasSpilledFieldValues()
    {
        return hasSpilledFieldValues;
    }

    public int getPmtSpilledFldsLength()
    {
        return pmtSpilledFldsLength;
    }

    public long getPmtSpilledFldsOffset()
    {
        return pmtSpilledFldsOffset;
    }

    public void setHasSpilledFieldValues(boolean hasSpilledFieldValues)
    {
        this.hasSpilledFieldValues = hasSpilledFieldValues;
    }

    public void setPmtSpilledFldsOffset(long value)
    {
        this.pmtSpilledFldsOffset = value;
    }

    public void setPmtSpilledFldsLength(int value)
    {
        this.pmtSpilledFldsLength = value;
    }

    /** Writes the header; the batch is stored uncompacted, so its item size is the manager's. */
    void store(ReportArchive archive) throws ArchiveException
    {
        archive.storeInt32(this.itemCount);
        archive.storeInt32(this.startingAbsoluteRecordNumber);
        archive.storeInt32(this.pmtStreamOffset);
        archive.storeInt32(this.compactItemSize);
        archive.storeBoolean(this.hasSpilledFieldValues);
        archive.storeInt64(this.pmtSpilledFldsOffset);
        archive.storeInt32(this.pmtSpilledFldsLength);
    }

    static BatchHeader Load(RecordReader reader) throws ArchiveException
    {
        BatchHeader header = new BatchHeader();
        header.itemCount = reader.loadInt32();
        header.startingAbsoluteRecordNumber = reader.loadInt32();
        header.pmtStreamOffset = reader.loadInt32();
        header.compactItemSize = reader.loadInt32();
        header.hasSpilledFieldValues = reader.loadBoolean();
        header.pmtSpilledFldsOffset = reader.loadInt64();
        header.pmtSpilledFldsLength = reader.loadInt32();
        return header;
    }
}
