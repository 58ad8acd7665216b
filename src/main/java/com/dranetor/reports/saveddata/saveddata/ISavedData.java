package com.dranetor.reports.saveddata.saveddata;

/**
 * The isaved data of the report engine.
 */
public interface ISavedData
{
}
