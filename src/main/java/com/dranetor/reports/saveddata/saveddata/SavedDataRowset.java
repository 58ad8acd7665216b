package com.dranetor.reports.saveddata.saveddata;

/**
 * The saved data rowset of the report engine.
 */
public class SavedDataRowset
{
}
