package com.dranetor.reports.saveddata.saveddata;

/**
 * The batch type of the report engine.
 */
public enum BatchType
{
    databaseBatches
    ;

    public int value()
    {
        return 0;
    }
}
