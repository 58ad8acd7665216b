package com.dranetor.reports.queryengine;

/**
 * The rowset base of the report engine.
 */
public class RowsetBase
{
}
