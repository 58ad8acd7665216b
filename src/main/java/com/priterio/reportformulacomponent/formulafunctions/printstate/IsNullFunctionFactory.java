package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Serves PreviousIsNull ({field}) and NextIsNull ({field}): whether the field has no value at the
 * record printed before or after the current one, as on the first or the last record.
 */
public class IsNullFunctionFactory implements FormulaFunctionFactory
{
    private static final IsNullFunctionFactory instance = new IsNullFunctionFactory();

    public static final FormulaFunctionDefinition previousIsNullFunction = new RecordOffsetFunction("PreviousIsNull", "previousisnull", PrintStateDataRequest.previousRecord, true);
    public static final FormulaFunctionDefinition nextIsNullFunction = new RecordOffsetFunction("NextIsNull", "nextisnull", PrintStateDataRequest.nextRecord, true);

    private static final FormulaFunctionDefinition[] functions = { previousIsNullFunction, nextIsNullFunction };

    private IsNullFunctionFactory()
    {
    }

    public static IsNullFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        return functions[n];
    }

    public int getNFunctionInstances()
    {
        return functions.length;
    }
}
