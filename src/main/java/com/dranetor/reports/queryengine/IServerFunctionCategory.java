package com.dranetor.reports.queryengine;

/**
 * The iserver function category of the report engine.
 */
public interface IServerFunctionCategory
{
    String getName();
}
