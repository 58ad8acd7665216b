package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Stand-in for a group of report formula functions: the function library of the report formula
 * language is not here, so this factory offers no function and its function fields stay null.
 */
public class IsNullFunctionFactory implements FormulaFunctionFactory
{
    private static final IsNullFunctionFactory instance = new IsNullFunctionFactory();

    public static final FormulaFunctionDefinition nextIsNullFunction = null;
    public static final FormulaFunctionDefinition previousIsNullFunction = null;

    private IsNullFunctionFactory()
    {
    }

    public static IsNullFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        throw new IndexOutOfBoundsException("No function " + n);
    }

    public int getNFunctionInstances()
    {
        return 0;
    }
}
