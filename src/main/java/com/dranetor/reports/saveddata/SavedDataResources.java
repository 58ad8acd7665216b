/*
 * Holds one resource factory for the saved-data error strings, built once when the class loads and
 * shared by every caller.
 */
package com.dranetor.reports.saveddata;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The saved data resources of the report engine.
 */
public final class SavedDataResources
{
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.saveddata.savedDataErrorStrings");

    /**
     * Private, so the class is never instantiated.
     */
    private SavedDataResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
