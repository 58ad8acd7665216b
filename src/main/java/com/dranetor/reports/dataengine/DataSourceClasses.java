package com.dranetor.reports.dataengine;

/**
 * The data source classes of the report engine.
 */
public class DataSourceClasses
{
    public static DataSourceClasses from_int(int value)
    {
        return null;
    }

    public int value()
    {
        return 0;
    }
}
