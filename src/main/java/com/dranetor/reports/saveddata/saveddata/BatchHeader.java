package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.saveddata.offsetmanager.IFieldOffsetInfo;
import java.util.List;

/**
 * The batch header of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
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

    private int compactItemSize;

    private List<BatchHeader.CompactInfo> compactInfos;

    private int pmtSpilledFldsLength;

    private long pmtSpilledFldsOffset;

    private boolean hasSpilledFieldValues;

    public int getItemCount()
    {
        return 0;
    }

    public int getStartingAbsoluteRecordNumber()
    {
        return 0;
    }

    public int getCompactItemSize()
    {
        return compactItemSize;
    }

    public int getPmtStreamOffset()
    {
        return 0;
    }

    public List<BatchHeader.CompactInfo> getCompactInfos()
    {
        return compactInfos;
    }

    public void setCompactItemSize(int value)
    {
        this.compactItemSize = value;
    }

    public void setCompactInfos(List<BatchHeader.CompactInfo> list)
    {
        this.compactInfos = list;
    }

    public boolean hasSpilledFieldValues()
    {
        return false;
    }

    public int getPmtSpilledFldsLength()
    {
        return pmtSpilledFldsLength;
    }

    public long getPmtSpilledFldsOffset()
    {
        return pmtSpilledFldsOffset;
    }

    public void setHasSpilledFieldValues(boolean flag)
    {
        this.hasSpilledFieldValues = flag;
    }

    public void setPmtSpilledFldsOffset(long value)
    {
        this.pmtSpilledFldsOffset = value;
    }

    public void setPmtSpilledFldsLength(int value)
    {
        this.pmtSpilledFldsLength = value;
    }
}
