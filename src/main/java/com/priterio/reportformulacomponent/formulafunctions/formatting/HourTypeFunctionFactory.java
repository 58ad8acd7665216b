package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a time shows its hour, with the codes of HourFormat2.
 */
public class HourTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final HourTypeFunctionFactory instance = new HourTypeFunctionFactory();

    private HourTypeFunctionFactory()
    {
        super(constants(0, "crNumericHour", "crNumericHourNoLeadingZero", "crNoHour"));
    }

    public static HourTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
