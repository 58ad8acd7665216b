package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class PreviousFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
    public static final Object previousFunction = null;
}
