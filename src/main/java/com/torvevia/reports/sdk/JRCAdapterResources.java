package com.torvevia.reports.sdk;

import com.dranetor.reports.common.CrystalResourcesFactory;

public class JRCAdapterResources
{
    public static CrystalResourcesFactory getFactory() { return null; }
}
