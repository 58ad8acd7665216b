package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the valuegrid package.
 */
public class ValueGridResources
{
    static CrystalResourcesFactory factory;

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
