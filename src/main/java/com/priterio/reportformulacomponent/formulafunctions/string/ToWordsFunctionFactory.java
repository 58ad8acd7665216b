package com.priterio.reportformulacomponent.formulafunctions.string;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class ToWordsFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
