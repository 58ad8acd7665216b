package com.dranetor.reports.saveddata;

/**
 * The isaved data controller of the report engine.
 */
public interface ISavedDataController
{
}
