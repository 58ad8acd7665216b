/*
 * Holds one resource factory for the data foundation's error strings; it is built once, when the
 * class loads, and getFactory hands it out.
 */
package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The dfresources of the report engine.
 */
public final class DFResources
{
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.datafoundation.dFErrorStrings");

    private DFResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
