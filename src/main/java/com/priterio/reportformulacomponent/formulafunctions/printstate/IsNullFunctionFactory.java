package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class IsNullFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
    public static final Object nextIsNullFunction = null;
    public static final Object previousIsNullFunction = null;
}
