package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a date shows its month.
 */
public class MonthTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final MonthTypeFunctionFactory instance = new MonthTypeFunctionFactory();

    private MonthTypeFunctionFactory()
    {
        super(constants(0, "crNumericMonth", "crLeadingZeroNumericMonth", "crShortMonth", "crLongMonth", "crNoMonth"));
    }

    public static MonthTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
