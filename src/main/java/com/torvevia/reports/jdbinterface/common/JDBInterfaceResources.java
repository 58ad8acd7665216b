package com.torvevia.reports.jdbinterface.common;

import com.dranetor.reports.common.CrystalResourcesFactory;

public class JDBInterfaceResources
{
    public static CrystalResourcesFactory getFactory() { return null; }
}
