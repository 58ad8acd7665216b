package com.dranetor.reports.saveddata.saveddata;

/**
 * The grid aggregate store of the report engine.
 */
public class GridAggregateStore
{
}
