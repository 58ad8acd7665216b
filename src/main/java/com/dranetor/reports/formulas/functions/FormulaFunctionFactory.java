package com.dranetor.reports.formulas.functions;

/**
 * Supplies a group of formula functions.
 */
public interface FormulaFunctionFactory
{
}
