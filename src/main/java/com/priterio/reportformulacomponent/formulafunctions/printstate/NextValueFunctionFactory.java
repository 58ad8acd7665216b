/*
 * Exposes NextValue through a singleton factory with a one-entry table.
 */
package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Serves NextValue ({field}): the field's value at the record printed after the current one.
 */
public class NextValueFunctionFactory implements FormulaFunctionFactory
{
    private static final NextValueFunctionFactory instance = new NextValueFunctionFactory();

    /**
     * Built with the same offset nextRecord (1) and testsNull false as Next, so the two names give
     * the same result; only the name and identifier differ.
     */
    public static final FormulaFunctionDefinition nextValueFunction = new RecordOffsetFunction("NextValue", "nextvalue", PrintStateDataRequest.nextRecord, false);

    private static final FormulaFunctionDefinition[] functions = { nextValueFunction };

    private NextValueFunctionFactory()
    {
    }

    public static NextValueFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        // Any index but 0 throws ArrayIndexOutOfBoundsException.
        return functions[n];
    }

    public int getNFunctionInstances()
    {
        return functions.length;
    }
}
