package com.dranetor.reports.totaller;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the totaller package.
 */
public class TotallerResources
{
    static CrystalResourcesFactory factory;

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
