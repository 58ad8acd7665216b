package com.dranetor.reports.saveddata.saveddata;

/**
 * The data record of the report engine.
 */
public class DataRecord
{
}
