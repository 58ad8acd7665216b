package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the com.priterio.reportformulacomponent package: the messages of bundle com.priterio.reportformulacomponent.ReportFormulaComponentResources.
 */
public class ReportFormulaComponentResources
{
    private static final CrystalResourcesFactory factory = new CrystalResourcesFactory("com.priterio.reportformulacomponent.ReportFormulaComponentResources");

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
