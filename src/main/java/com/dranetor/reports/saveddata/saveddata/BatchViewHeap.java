package com.dranetor.reports.saveddata.saveddata;

/**
 * The batch view heap of the report engine.
 */
public class BatchViewHeap
{
}
