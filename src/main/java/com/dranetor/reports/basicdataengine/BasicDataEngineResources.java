/*
 * Holds one shared CrystalResourcesFactory for the basic data engine's error-string bundle. The
 * private constructor prevents instances, and callers pass getFactory() to exception constructors
 * so their keys resolve against this bundle.
 */
package com.dranetor.reports.basicdataengine;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The basic data engine resources of the report engine.
 */
public final class BasicDataEngineResources
{
    /**
     * Built once when the class initialises and shared by every caller.
     */
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.basicdataengine.basicDataEngineErrorStrings");

    private BasicDataEngineResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
