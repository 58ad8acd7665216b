package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class PrintStateFieldFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
