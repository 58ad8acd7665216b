package com.dranetor.reports.saveddata.saveddata;

import java.util.List;

/**
 * The batch header of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class BatchHeader
{
    /**
     * How the items of a batch are compacted.
     */
    public static class CompactInfo
    {
    public CompactInfo()
    {
    }

    public int getPreCompactOffset()
    {
        return 0;
    }

    public Integer getOffsetInRecord()
    {
        return null;
    }

    public int getLengthInRecord()
    {
        return 0;
    }

    public Object getFieldNInRecord()
    {
        return null;
    }

    public CompactInfo(int value, int value2, int value3, int value4)
    {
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

    public void setPmtSpilledFldsOffset(int value)
    {
        this.pmtSpilledFldsOffset = value;
    }

    public void setPmtSpilledFldsLength(int value)
    {
        this.pmtSpilledFldsLength = value;
    }
}
