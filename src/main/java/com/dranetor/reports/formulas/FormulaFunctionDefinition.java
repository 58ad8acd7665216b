package com.dranetor.reports.formulas;

/**
 * A function that formulas can call.
 */
public interface FormulaFunctionDefinition
{
    String getIdentifier();
}
