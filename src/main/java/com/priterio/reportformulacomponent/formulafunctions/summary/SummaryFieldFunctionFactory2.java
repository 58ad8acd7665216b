package com.priterio.reportformulacomponent.formulafunctions.summary;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Stand-in for a group of report formula functions: the function library of the report formula
 * language is not here, so this factory offers no function and its function fields stay null.
 */
public class SummaryFieldFunctionFactory2 implements FormulaFunctionFactory
{
    private static final SummaryFieldFunctionFactory2 instance = new SummaryFieldFunctionFactory2();

    private SummaryFieldFunctionFactory2()
    {
    }

    public static SummaryFieldFunctionFactory2 getInstance()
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
