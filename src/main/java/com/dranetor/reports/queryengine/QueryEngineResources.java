package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The query engine resources of the report engine.
 */
public final class QueryEngineResources
{
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.queryengine.queryEngineErrorStrings");

    private QueryEngineResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
