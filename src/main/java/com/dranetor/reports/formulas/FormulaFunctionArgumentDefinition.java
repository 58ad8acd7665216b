package com.dranetor.reports.formulas;

/**
 * The name and the accepted value types of one argument of a formula function.
 */
public interface FormulaFunctionArgumentDefinition
{
    FormulaValueTypeReference getFormulaValueType();
}
