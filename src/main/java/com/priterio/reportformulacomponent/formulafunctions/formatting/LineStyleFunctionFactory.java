package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class LineStyleFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
    public Object makeFormulaText(Object object, FormulaInfo.Syntax syntax) { return null; }
}
