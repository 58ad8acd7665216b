package com.dranetor.reports.saveddata.saveddata;

/**
 * The record position of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class RecordPosition
{
    public int batchNum;

    public int batchRecNum;
}
