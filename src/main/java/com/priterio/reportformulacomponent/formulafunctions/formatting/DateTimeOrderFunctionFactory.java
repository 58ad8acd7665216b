package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for the orders of date and time in a date-time, with the codes
 * of DateTimeOrder2.
 */
public class DateTimeOrderFunctionFactory extends ConstantFunctionFactory
{
    private static final DateTimeOrderFunctionFactory instance = new DateTimeOrderFunctionFactory();

    private DateTimeOrderFunctionFactory()
    {
        super(constants(0, "crDateThenTime", "crTimeThenDate", "crDateOnly", "crTimeOnly"));
    }

    public static DateTimeOrderFunctionFactory getInstance()
    {
        return instance;
    }
}
