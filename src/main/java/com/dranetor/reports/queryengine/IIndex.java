package com.dranetor.reports.queryengine;

/**
 * The iindex of the report engine.
 */
public interface IIndex
{
}
