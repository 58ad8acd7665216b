package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.collection.ICollectionBase;
import com.dranetor.reports.common.value.ValueType;

/**
 * The iserver function of the report engine.
 */
public interface IServerFunction
{
    String getName();

    String getCategoryName();

    ValueType getReturnType();

    ICollectionBase getArguments();
}
