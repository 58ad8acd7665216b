package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.CrystalResourcesFactory;

public class ReportFormulaComponentResources
{
    public static CrystalResourcesFactory getFactory() { return null; }
}
