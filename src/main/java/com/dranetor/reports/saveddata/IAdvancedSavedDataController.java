package com.dranetor.reports.saveddata;

/**
 * The iadvanced saved data controller of the report engine.
 */
public interface IAdvancedSavedDataController
{
}
