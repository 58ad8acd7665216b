package com.dranetor.reports.formulas;

/**
 * Describes one argument of a formula language function.
 */
public interface FormulaLanguageFunctionArgumentObject
{
}
