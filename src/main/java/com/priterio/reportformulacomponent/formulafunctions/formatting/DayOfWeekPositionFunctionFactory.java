package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for where the day of the week stands in a date, with the codes
 * of DayOfWeekPosition2.
 */
public class DayOfWeekPositionFunctionFactory extends ConstantFunctionFactory
{
    private static final DayOfWeekPositionFunctionFactory instance = new DayOfWeekPositionFunctionFactory();

    private DayOfWeekPositionFunctionFactory()
    {
        super(constants(0, "crLeadingDayOfWeek", "crTrailingDayOfWeek"));
    }

    public static DayOfWeekPositionFunctionFactory getInstance()
    {
        return instance;
    }
}
