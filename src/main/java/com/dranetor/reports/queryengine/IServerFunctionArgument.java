package com.dranetor.reports.queryengine;

/**
 * The iserver function argument of the report engine.
 */
public interface IServerFunctionArgument
{
    String getName();

    Object getDataType();
}
