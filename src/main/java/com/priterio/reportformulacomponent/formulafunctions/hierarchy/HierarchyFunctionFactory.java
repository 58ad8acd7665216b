package com.priterio.reportformulacomponent.formulafunctions.hierarchy;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class HierarchyFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
