package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaInfo;
import com.priterio.sdk.enums.LineStyle;

/**
 * The constants of format formulas for the line styles of a border or line, with the codes of
 * LineStyle.
 */
public class LineStyleFunctionFactory extends ConstantFunctionFactory
{
    private static final LineStyleFunctionFactory instance = new LineStyleFunctionFactory();

    private LineStyleFunctionFactory()
    {
        super(new ConstantFunction("crNoLine", LineStyle.noLine.intValue()), new ConstantFunction("crSingleLine", LineStyle.singleLine.intValue()),
              new ConstantFunction("crDoubleLine", LineStyle.doubleLine.intValue()), new ConstantFunction("crDashedLine", LineStyle.dashLine.intValue()),
              new ConstantFunction("crDottedLine", LineStyle.dotLine.intValue()));
    }

    public static LineStyleFunctionFactory getInstance()
    {
        return instance;
    }

    /**
     * The formula text of the constant of the line style's code; null for a code that no
     * constant has.
     */
    public static String makeFormulaText(int lineStyle, FormulaInfo.Syntax syntax)
    {
        return instance.formulaTextOf(lineStyle, syntax);
    }
}
