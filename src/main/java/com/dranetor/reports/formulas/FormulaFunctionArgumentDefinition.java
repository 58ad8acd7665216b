package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValueType;

/**
 * The name and the accepted value types of one argument of a formula function.
 */
public interface FormulaFunctionArgumentDefinition
{
    FormulaValueType getFormulaValueType();
}
