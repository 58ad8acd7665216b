package com.dranetor.reports.saveddata.saveddata;

/**
 * The working record of the report engine.
 */
public class WorkingRecord
{
}
