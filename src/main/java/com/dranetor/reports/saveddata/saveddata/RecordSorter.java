package com.dranetor.reports.saveddata.saveddata;

/**
 * The record sorter of the report engine.
 */
public class RecordSorter
{
    /**
     * Sorts the records of a data view.
     */
    public static class RegularRecordSorter
    {
    }
}
