package com.dranetor.reports.saveddata.saveddata;

/**
 * The record batch manager of the report engine.
 */
public class RecordBatchManager
{
}
