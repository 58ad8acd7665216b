package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for the clocks of a time field, 12 or 24 hours, with the codes
 * of HourFormat.
 */
public class TimeBaseFunctionFactory extends ConstantFunctionFactory
{
    private static final TimeBaseFunctionFactory instance = new TimeBaseFunctionFactory();

    private TimeBaseFunctionFactory()
    {
        super(constants(0, "cr12Hour", "cr24Hour"));
    }

    public static TimeBaseFunctionFactory getInstance()
    {
        return instance;
    }
}
