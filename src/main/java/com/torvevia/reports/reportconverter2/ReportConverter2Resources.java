package com.torvevia.reports.reportconverter2;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the com.torvevia.reports.reportconverter2 package: the messages of bundle com.torvevia.reports.reportconverter2.ReportConverter2Resources.
 */
public class ReportConverter2Resources
{
    private static final CrystalResourcesFactory factory = new CrystalResourcesFactory("com.torvevia.reports.reportconverter2.ReportConverter2Resources");

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
