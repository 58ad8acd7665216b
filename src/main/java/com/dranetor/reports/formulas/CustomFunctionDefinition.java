package com.dranetor.reports.formulas;

/**
 * A custom function that a report defines in formula text.
 */
public interface CustomFunctionDefinition
{
    void compile(FormulaContext context) throws FormulaException;

    String getFormulaForm();

    FormulaInfo getFormulaInfo();
}
