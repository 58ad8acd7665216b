package com.dranetor.reports.formulas;

/**
 * An object of the formula language that an editor can show: a function, an operator or a keyword.
 */
public interface FormulaLanguageObject
{
}
