/*
 * A group selection that holds no state: its path, fields and values are null, both indexes are
 * zero and isOrdered is false.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

public class GroupSelection
{
    public com.dranetor.reports.common.GroupPath getGroupPath()
    {
        return null;
    }

    /**
     * Zero for both indexes, so the first and second positions always coincide.
     */
    public int getFirstIndex()
    {
        return 0;
    }

    public int getSecondIndex()
    {
        return 0;
    }

    public Object getFirstField()
    {
        return null;
    }

    public CrystalValue getFirstValue()
    {
        return null;
    }

    public Object getSecondField()
    {
        return null;
    }

    public CrystalValue getSecondValue()
    {
        return null;
    }

    public boolean isOrdered()
    {
        return false;
    }
}
