package com.dranetor.reports.queryengine;

/**
 * The irowset column of the report engine.
 */
public interface IRowsetColumn
{
}
