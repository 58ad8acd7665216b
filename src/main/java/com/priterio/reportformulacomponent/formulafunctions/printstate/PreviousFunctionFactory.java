package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Stand-in for a group of report formula functions: the function library of the report formula
 * language is not here, so this factory offers no function and its function fields stay null.
 */
public class PreviousFunctionFactory implements FormulaFunctionFactory
{
    private static final PreviousFunctionFactory instance = new PreviousFunctionFactory();

    public static final FormulaFunctionDefinition previousFunction = null;

    private PreviousFunctionFactory()
    {
    }

    public static PreviousFunctionFactory getInstance()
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
