package com.dranetor.reports.formulas.functions.math;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;

/**
 * Supplies the random number function.
 * <p>
 * Plain stand-in: the Rnd functions belong to the formula function library, which is not part of
 * this tree; the factory offers no function instances.
 */
public class RndFunctionFactory implements FormulaFunctionFactory
{
    static RndFunctionFactory instance = new RndFunctionFactory();
    int nFunctionInstances;

    public FormulaFunctionDefinition getFunctionInstance(int index)
    {
        throw new IndexOutOfBoundsException("Rnd function " + index + " of " + this.nFunctionInstances);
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
