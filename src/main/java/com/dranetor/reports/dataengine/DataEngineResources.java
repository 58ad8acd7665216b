/*
 * Holds the one shared CrystalResourcesFactory over the data engine's error-string bundle, for
 * exceptions given a resource key.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The data engine resources of the report engine.
 */
public final class DataEngineResources
{
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.dataengine.dataEngineErrorStrings");

    private DataEngineResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
