package com.dranetor.reports.dataengine;

/**
 * The data source classes of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
