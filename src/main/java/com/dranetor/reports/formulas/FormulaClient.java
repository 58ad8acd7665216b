package com.dranetor.reports.formulas;

/**
 * The owner of a formula environment, which the functions may ask about the report.
 */
public interface FormulaClient
{
    FormulaVariableManager getGlobalVariableManager();
}
