package com.priterio.reportformulacomponent.formulafunctions.twips;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class TwipsFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
