package com.dranetor.reports.saveddata.saveddata;

import java.util.List;

/**
 * The data filter index of the report engine.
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
