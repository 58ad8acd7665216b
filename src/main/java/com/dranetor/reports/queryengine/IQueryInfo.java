package com.dranetor.reports.queryengine;

/**
 * The iquery info of the report engine.
 */
public interface IQueryInfo
{
}
