package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * The sort index value of the report engine.
 */
public class SortIndexValue extends CrystalValue
{
    public SortIndexValue()
    {
    }

    public SortIndexValue(int value, int value2)
    {
    }
}
