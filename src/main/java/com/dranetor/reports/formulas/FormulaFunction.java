package com.dranetor.reports.formulas;

/**
 * A formula function that evaluates its arguments itself.
 */
public interface FormulaFunction extends FormulaFunctionDefinition
{
    String getIdentifier();
}
