package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class CurrentFieldValueFunctionFactory
{
    public static final Object currentFieldValueFunction = null;
    public static FormulaFunctionFactory getInstance() { return null; }
}
