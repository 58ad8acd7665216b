package com.dranetor.reports.dataengine;

/**
 * The class of a data source as the saved report stores it: 1 a normal data source, 2 a
 * drill-down data source. Other ids are kept as they are, and load nothing.
 */
public class DataSourceClasses
{
    private final int value;

    private DataSourceClasses(int value)
    {
        this.value = value;
    }

    public static DataSourceClasses from_int(int value)
    {
        return new DataSourceClasses(value);
    }

    public int value()
    {
        return this.value;
    }
}
