package com.priterio.reportformulacomponent.formulafunctions.evaluationtime;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Stand-in for a group of report formula functions: the function library of the report formula
 * language is not here, so this factory offers no function and its function fields stay null.
 */
public class EvaluationTimeFunctionFactory implements FormulaFunctionFactory
{
    private static final EvaluationTimeFunctionFactory instance = new EvaluationTimeFunctionFactory();

    public static final FormulaFunctionDefinition beforeReadingRecordsFunction = null;
    public static final FormulaFunctionDefinition whilePrintingRecordsFunction = null;
    public static final FormulaFunctionDefinition whileReadingRecordsFunction = null;

    private EvaluationTimeFunctionFactory()
    {
    }

    public static EvaluationTimeFunctionFactory getInstance()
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
