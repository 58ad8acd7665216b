/*
 * Exposes the Previous function through a singleton factory with a one-entry table.
 */
package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Serves Previous ({field}): the field's value at the record printed before the current one.
 */
public class PreviousFunctionFactory implements FormulaFunctionFactory
{
    private static final PreviousFunctionFactory instance = new PreviousFunctionFactory();

    /**
     * Offset previousRecord (-1) with testsNull false, so RecordOffsetFunction returns the field's
     * value at the preceding record, typed as the field itself.
     */
    public static final FormulaFunctionDefinition previousFunction = new RecordOffsetFunction("Previous", "previous", PrintStateDataRequest.previousRecord, false);

    private static final FormulaFunctionDefinition[] functions = { previousFunction };

    private PreviousFunctionFactory()
    {
    }

    public static PreviousFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        // Index 0 is the only entry; any other index throws ArrayIndexOutOfBoundsException.
        return functions[n];
    }

    public int getNFunctionInstances()
    {
        return functions.length;
    }
}
