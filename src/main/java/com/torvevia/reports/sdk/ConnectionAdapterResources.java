package com.torvevia.reports.sdk;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the com.torvevia.reports.sdk package: the messages of bundle com.torvevia.reports.sdk.ConnectionAdapterResources.
 */
public class ConnectionAdapterResources
{
    private static final CrystalResourcesFactory factory = new CrystalResourcesFactory("com.torvevia.reports.sdk.ConnectionAdapterResources");

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
