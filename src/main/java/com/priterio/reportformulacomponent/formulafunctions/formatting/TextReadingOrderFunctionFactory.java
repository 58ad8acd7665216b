package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for the reading orders of text, with the codes of
 * ReadingOrderType.
 */
public class TextReadingOrderFunctionFactory extends ConstantFunctionFactory
{
    private static final TextReadingOrderFunctionFactory instance = new TextReadingOrderFunctionFactory();

    private TextReadingOrderFunctionFactory()
    {
        super(constants(0, "crLeftToRight", "crRightToLeft"));
    }

    public static TextReadingOrderFunctionFactory getInstance()
    {
        return instance;
    }
}
