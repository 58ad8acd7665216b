package com.torvevia.reports.jdbinterface.common;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the com.torvevia.reports.jdbinterface.common package: the messages of bundle com.torvevia.reports.jdbinterface.common.JDBInterfaceResources.
 */
public class JDBInterfaceResources
{
    private static final CrystalResourcesFactory factory = new CrystalResourcesFactory("com.torvevia.reports.jdbinterface.common.JDBInterfaceResources");

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
