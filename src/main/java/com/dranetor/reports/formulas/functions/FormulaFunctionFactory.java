package com.dranetor.reports.formulas.functions;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;

/**
 * Supplies a group of formula functions.
 */
public interface FormulaFunctionFactory
{
    FormulaFunctionDefinition getFunctionInstance(int n);

    int getNFunctionInstances();
}
