package com.dranetor.reports.saveddata.saveddata;

/**
 * The data filter of the report engine.
 */
public class DataFilter
{
}
