package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.common.enums.FontStyle;
import com.dranetor.reports.formulas.FormulaInfo;

/**
 * The constants of format formulas for the styles of a font, coded in the order of FontStyle:
 * regular, bold, italic, and both.
 */
public class FontStyleFunctionFactory extends ConstantFunctionFactory
{
    private static final FontStyleFunctionFactory instance = new FontStyleFunctionFactory();

    private FontStyleFunctionFactory()
    {
        super(new ConstantFunction("crRegular", FontStyle.normal.ordinal()), new ConstantFunction("crBold", FontStyle.bold.ordinal()),
              new ConstantFunction("crItalic", FontStyle.italic.ordinal()), new ConstantFunction("crBoldItalic", FontStyle.boldItalic.ordinal()));
    }

    public static FontStyleFunctionFactory getInstance()
    {
        return instance;
    }

    /**
     * The formula text of the constant of the font style's code; null for a code that no
     * constant has.
     */
    public static String makeFormulaText(int value, FormulaInfo.Syntax syntax)
    {
        return instance.formulaTextOf(value, syntax);
    }
}
