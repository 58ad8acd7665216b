package com.dranetor.reports.formulas;

/**
 * A formula that can be compiled and evaluated, with its operands and dependencies.
 */
public interface FormulaDefinitionBase
{
    void compile(FormulaContext context) throws FormulaException;

    FormulaInfo getFormulaInfo();

    boolean isCustomFunction();
}
