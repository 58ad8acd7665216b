package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class DefaultAttributeFunctionFactory
{
    public static final Object defaultAttributeFunction = null;
    public static FormulaFunctionFactory getInstance() { return null; }
}
