package com.dranetor.reports.formulas.functions.math;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;

/**
 * Supplies the random number function.
 */
public class RndFunctionFactory implements FormulaFunctionFactory
{
    static RndFunctionFactory instance;
    int nFunctionInstances;

    public FormulaFunctionDefinition getFunctionInstance(int index)
    {
        // TODO: behaviour
        return null;
    }

    public static RndFunctionFactory getInstance()
    {
        return instance;
    }

    public int getNFunctionInstances()
    {
        return this.nFunctionInstances;
    }
}
