package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class DateTimeOrderFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
