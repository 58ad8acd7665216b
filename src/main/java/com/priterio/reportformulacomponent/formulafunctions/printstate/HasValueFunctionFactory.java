package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class HasValueFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
    public static final boolean hasValueFunctionInstance = false;
}
