/*
 * Holds one resource factory for the package. The factory is created once when the class loads,
 * and every caller of getFactory shares it.
 */
package com.priterio.reportformulacomponent.formulafunctions;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The resources of the com.priterio.reportformulacomponent.formulafunctions package: the messages of bundle com.priterio.reportformulacomponent.formulafunctions.FormulaFunctionResources.
 */
public class FormulaFunctionResources
{
    private static final CrystalResourcesFactory factory = new CrystalResourcesFactory("com.priterio.reportformulacomponent.formulafunctions.FormulaFunctionResources");

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
