package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.collection.ICollectionBase;

/**
 * The iserver function of the report engine.
 */
public interface IServerFunction
{
    String getName();

    String getCategoryName();

    Property getReturnType();

    ICollectionBase getArguments();
}
