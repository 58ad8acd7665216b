package com.dranetor.reports.queryengine;

/**
 * The isession of the report engine.
 */
public interface ISession
{
}
