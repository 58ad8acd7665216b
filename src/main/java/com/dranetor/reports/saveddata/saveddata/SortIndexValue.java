package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * The sort index value of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
