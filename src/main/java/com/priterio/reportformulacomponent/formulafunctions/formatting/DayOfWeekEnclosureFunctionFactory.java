package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for what encloses the day of the week in a date, the brackets of
 * NumberBracketing.
 */
public class DayOfWeekEnclosureFunctionFactory extends ConstantFunctionFactory
{
    private static final DayOfWeekEnclosureFunctionFactory instance = new DayOfWeekEnclosureFunctionFactory();

    private DayOfWeekEnclosureFunctionFactory()
    {
        super(constants(0, "crNoEnclosure", "crParentheses", "crFWParentheses", "crSquareBrackets", "crFWSquareBrackets"));
    }

    public static DayOfWeekEnclosureFunctionFactory getInstance()
    {
        return instance;
    }
}
