/*
 * Shares one resources factory for the data layer's error strings, created when the class loads.
 * loadString looks a key up through that factory's resources.
 */
package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The data layer resources of the report engine.
 */
public final class DataLayerResources
{
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.datalayer.dataLayerErrorStrings");

    private DataLayerResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }

    public static String loadString(String text)
    {
        return factory.getResources().loadString(text);
    }
}
