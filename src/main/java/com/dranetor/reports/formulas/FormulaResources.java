package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the formulas package: the messages of the formula errors.
 */
public class FormulaResources
{
    static final CrystalResourcesFactory factory = new CrystalResourcesFactory("com.dranetor.reports.formulas.formulaErrorStrings");

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
