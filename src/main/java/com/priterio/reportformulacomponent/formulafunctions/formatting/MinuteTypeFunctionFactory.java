package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a time shows its minutes, with the codes of
 * MinuteFormat.
 */
public class MinuteTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final MinuteTypeFunctionFactory instance = new MinuteTypeFunctionFactory();

    private MinuteTypeFunctionFactory()
    {
        super(constants(0, "crNumericMinute", "crNumericMinuteNoLeadingZero", "crNoMinute"));
    }

    public static MinuteTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
