package com.priterio.reportformulacomponent.formulafunctions.evaluationtime;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Stand-in for a group of report formula functions: the function library of the report formula
 * language is not here, so this factory offers no function and its function fields stay null.
 */
public class EvaluateAfterFunctionFactory implements FormulaFunctionFactory
{
    private static final EvaluateAfterFunctionFactory instance = new EvaluateAfterFunctionFactory();

    private EvaluateAfterFunctionFactory()
    {
    }

    public static EvaluateAfterFunctionFactory getInstance()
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
