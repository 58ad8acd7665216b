package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Stand-in: offers no function. Nothing calls a print-state field function by name, and the
 * print-state fields (PageNumber, TotalPageCount, RecordNumber, GroupNumber, OnFirstRecord and the
 * others) are the report's special fields, which formulas already read by their names; functions
 * here would only repeat them.
 */
public class PrintStateFieldFunctionFactory implements FormulaFunctionFactory
{
    private static final PrintStateFieldFunctionFactory instance = new PrintStateFieldFunctionFactory();

    private PrintStateFieldFunctionFactory()
    {
    }

    public static PrintStateFieldFunctionFactory getInstance()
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
