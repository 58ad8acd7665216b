package com.dranetor.reports.dsl.shared;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.CrystalResources;

/**
 * The dslengine resources of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public final class DSLEngineResources
{
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.dsl.shared.dSLEngineErrorStrings");

    private DSLEngineResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }

    public static CrystalResources getInstance()
    {
        return null;
    }
}
