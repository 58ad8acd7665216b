package com.dranetor.reports.queryengine;

/**
 * The iconnection of the report engine.
 */
public interface IConnection
{
}
