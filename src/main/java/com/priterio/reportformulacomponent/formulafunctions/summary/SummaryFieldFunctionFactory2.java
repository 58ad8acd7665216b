package com.priterio.reportformulacomponent.formulafunctions.summary;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class SummaryFieldFunctionFactory2
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
