package com.torvevia.reports.reportconverter;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the com.torvevia.reports.reportconverter package: the messages of bundle com.torvevia.reports.reportconverter.ReportConverterResources.
 */
public class ReportConverterResources
{
    private static final CrystalResourcesFactory factory = new CrystalResourcesFactory("com.torvevia.reports.reportconverter.ReportConverterResources");

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
