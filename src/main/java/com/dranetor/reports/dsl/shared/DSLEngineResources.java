package com.dranetor.reports.dsl.shared;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.CrystalResources;

/**
 * The messages of the semantic layer (DSL) side of the report engine.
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

    /** The messages in the preferred viewing locale. */
    public static CrystalResources getInstance()
    {
        return factory.getResources();
    }
}
