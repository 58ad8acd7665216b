package com.dranetor.reports.saveddata.saveddata;

/**
 * The aggregate store of the report engine.
 */
public class AggregateStore
{
}
