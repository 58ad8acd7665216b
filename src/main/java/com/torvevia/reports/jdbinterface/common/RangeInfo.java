package com.torvevia.reports.jdbinterface.common;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * One range of values that a record filter lets through: from its start to its end, each bound
 * included or not; a missing bound leaves that side open. A single value is a range whose bounds
 * are both that value, both included.
 */
public class RangeInfo
{
    public CrystalValue startValue = null;
    public boolean includeStart = true;
    public CrystalValue endValue = null;
    public boolean includeEnd = true;

    public RangeInfo(CrystalValue startValue, boolean includeStart, CrystalValue endValue, boolean includeEnd)
    {
        this.startValue = startValue;
        this.includeStart = includeStart;
        this.endValue = endValue;
        this.includeEnd = includeEnd;
    }

    /** The range of the one value. */
    public static RangeInfo discrete(CrystalValue value)
    {
        return new RangeInfo(value, true, value, true);
    }
}
