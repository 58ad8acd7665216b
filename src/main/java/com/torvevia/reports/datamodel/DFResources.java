package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the com.torvevia.reports.datamodel package: the messages of bundle com.torvevia.reports.datamodel.DFResources.
 */
public class DFResources
{
    private static final CrystalResourcesFactory factory = new CrystalResourcesFactory("com.torvevia.reports.datamodel.DFResources");

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
