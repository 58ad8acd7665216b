package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class PreviousValueFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
    public static final Object previousValueFunction = null;
}
