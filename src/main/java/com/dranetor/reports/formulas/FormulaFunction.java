package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;

/**
 * A formula function that evaluates its arguments itself.
 */
public interface FormulaFunction extends FormulaFunctionDefinition
{
    String getIdentifier();

    /**
     * The type of the result for arguments of these types.
     */
    FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException;

    FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException;
}
