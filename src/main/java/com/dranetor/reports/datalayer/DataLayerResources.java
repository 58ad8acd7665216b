package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The data layer resources of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
        return null;
    }
}
