package com.dranetor.reports.queryengine;

/**
 * The iserver function of the report engine.
 */
public interface IServerFunction
{
}
