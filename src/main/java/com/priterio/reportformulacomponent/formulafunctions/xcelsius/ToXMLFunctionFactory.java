package com.priterio.reportformulacomponent.formulafunctions.xcelsius;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class ToXMLFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
