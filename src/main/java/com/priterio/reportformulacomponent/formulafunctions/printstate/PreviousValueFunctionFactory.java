/*
 * Exposes PreviousValue through a singleton factory with a one-entry table.
 */
package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Serves PreviousValue ({field}): the field's value at the record printed before the current one.
 */
public class PreviousValueFunctionFactory implements FormulaFunctionFactory
{
    private static final PreviousValueFunctionFactory instance = new PreviousValueFunctionFactory();

    /**
     * Same offset previousRecord (-1) and testsNull false as Previous, so both names return the
     * field's value at the preceding record; only the name and identifier differ.
     */
    public static final FormulaFunctionDefinition previousValueFunction = new RecordOffsetFunction("PreviousValue", "previousvalue", PrintStateDataRequest.previousRecord, false);

    private static final FormulaFunctionDefinition[] functions = { previousValueFunction };

    private PreviousValueFunctionFactory()
    {
    }

    public static PreviousValueFunctionFactory getInstance()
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
