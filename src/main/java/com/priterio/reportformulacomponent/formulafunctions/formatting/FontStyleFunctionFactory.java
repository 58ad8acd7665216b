package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class FontStyleFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
    public Object makeFormulaText(int value, FormulaInfo.Syntax syntax) { return null; }
}
