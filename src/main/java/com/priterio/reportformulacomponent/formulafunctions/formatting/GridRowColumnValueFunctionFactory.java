package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class GridRowColumnValueFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
    public static final Object gridRowColumnValueFunction = null;
}
