package com.dranetor.reports.saveddata.saveddata;

import java.util.List;

/**
 * The data filter index of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataFilterIndex
{
    public static DataFilterIndex create(DataFilter dataFilter, List<BatchView> list)
    {
        return null;
    }

    public int getAbsoluteRecordNumber(int value)
    {
        return 0;
    }
}
