package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for the orders of year, month and day in a date, with the codes
 * of DateOrder2.
 */
public class DateOrderFunctionFactory extends ConstantFunctionFactory
{
    private static final DateOrderFunctionFactory instance = new DateOrderFunctionFactory();

    private DateOrderFunctionFactory()
    {
        super(constants(0, "crYearMonthDay", "crDayMonthYear", "crMonthDayYear"));
    }

    public static DateOrderFunctionFactory getInstance()
    {
        return instance;
    }
}
