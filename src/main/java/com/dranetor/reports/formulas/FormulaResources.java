package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the formulas package.
 */
public class FormulaResources
{
    static CrystalResourcesFactory factory;

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
