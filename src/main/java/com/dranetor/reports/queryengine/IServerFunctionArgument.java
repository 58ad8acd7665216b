package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;

/**
 * The iserver function argument of the report engine.
 */
public interface IServerFunctionArgument
{
    String getName();

    ValueType getDataType();
}
