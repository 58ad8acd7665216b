package com.dranetor.reports.saveddata.saveddata;

/**
 * The kinds of record batches of the saved data: database records, the formula records of a data
 * view, and the memo records of external data. A stored batch header holds the kind's value.
 */
public enum BatchType
{
    databaseBatches,
    formulaBatches,
    memoBatches
    ;

    public int value()
    {
        return ordinal();
    }
}
