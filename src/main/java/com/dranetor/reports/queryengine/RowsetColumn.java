package com.dranetor.reports.queryengine;

/**
 * The rowset column of the report engine.
 */
public class RowsetColumn
{
}
