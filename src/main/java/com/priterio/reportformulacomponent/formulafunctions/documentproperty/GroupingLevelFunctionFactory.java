package com.priterio.reportformulacomponent.formulafunctions.documentproperty;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class GroupingLevelFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
    public static final Object groupingLevelFunction = null;
}
