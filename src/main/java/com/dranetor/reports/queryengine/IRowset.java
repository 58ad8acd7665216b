package com.dranetor.reports.queryengine;

/**
 * The irowset of the report engine.
 */
public interface IRowset
{
}
