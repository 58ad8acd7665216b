package com.dranetor.reports.saveddata.saveddata;

import java.util.List;

/**
 * The batch header of the report engine.
 */
public class BatchHeader
{
    /**
     * How the items of a batch are compacted.
     */
    public static class CompactInfo
    {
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
}

    private int compactItemSize;

    private List compactInfos;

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

    public List getCompactInfos()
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
