package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Stand-in for a group of report formula functions: the function library of the report formula
 * language is not here, so this factory offers no function and its function fields stay null.
 */
public class MinuteTypeFunctionFactory implements FormulaFunctionFactory
{
    private static final MinuteTypeFunctionFactory instance = new MinuteTypeFunctionFactory();

    private MinuteTypeFunctionFactory()
    {
    }

    public static MinuteTypeFunctionFactory getInstance()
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
