/*
 * Holds one shared resources factory for the common package's error strings. loadString resolves a
 * key through that factory's resources, and the private constructor prevents instances.
 */
package com.dranetor.reports.common;

/**
 * The resources of the common package.
 */
public final class CommonResources
{
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.common.commonErrorStrings");

    private CommonResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }

    public static String loadString(String key)
    {
        // Each call asks the factory for its resources and then loads the key from them.
        return factory.getResources().loadString(key);
    }
}
