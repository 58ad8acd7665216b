package com.priterio.reportformulacomponent.formulafunctions;

import com.dranetor.reports.common.CrystalResourcesFactory;

public class FormulaFunctionResources
{
    public static CrystalResourcesFactory getFactory() { return null; }
}
