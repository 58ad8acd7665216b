package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a date shows the day of the week, with the codes of
 * DayOfWeekFormat.
 */
public class DayOfWeekTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final DayOfWeekTypeFunctionFactory instance = new DayOfWeekTypeFunctionFactory();

    private DayOfWeekTypeFunctionFactory()
    {
        super(constants(0, "crShortDayOfWeek", "crLongDayOfWeek", "crNoDayOfWeek"));
    }

    public static DayOfWeekTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
