/*
 * Exposes the Next function through a singleton factory with a one-entry table.
 */
package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Serves Next ({field}): the field's value at the record printed after the current one.
 */
public class NextFunctionFactory implements FormulaFunctionFactory
{
    private static final NextFunctionFactory instance = new NextFunctionFactory();

    /**
     * Offset nextRecord (1) with testsNull false, so RecordOffsetFunction returns the field's
     * value at the following record, typed as the field itself.
     */
    public static final FormulaFunctionDefinition nextFunction = new RecordOffsetFunction("Next", "next", PrintStateDataRequest.nextRecord, false);

    private static final FormulaFunctionDefinition[] functions = { nextFunction };

    private NextFunctionFactory()
    {
    }

    public static NextFunctionFactory getInstance()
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
