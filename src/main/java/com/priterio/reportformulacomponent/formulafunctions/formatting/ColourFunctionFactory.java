package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.common.value.ColourValue;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class ColourFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
    public Object makeFormulaTextForColour(ColourValue colourValue, FormulaInfo.Syntax syntax) { return null; }
}
