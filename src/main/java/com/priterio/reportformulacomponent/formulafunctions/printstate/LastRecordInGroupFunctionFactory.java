package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Stand-in for a group of report formula functions: the function library of the report formula
 * language is not here, so this factory offers no function and its function fields stay null.
 */
public class LastRecordInGroupFunctionFactory implements FormulaFunctionFactory
{
    /**
     * The class of the function that tells whether the current record is the last of its group.
     */
    public static class LastRecordInGroupFunction
    {
    }

    private static final LastRecordInGroupFunctionFactory instance = new LastRecordInGroupFunctionFactory();

    private LastRecordInGroupFunctionFactory()
    {
    }

    public static LastRecordInGroupFunctionFactory getInstance()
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
