package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a date shows its day, with the codes of DayFormat.
 */
public class DayTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final DayTypeFunctionFactory instance = new DayTypeFunctionFactory();

    private DayTypeFunctionFactory()
    {
        super(constants(0, "crNumericDay", "crLeadingZeroNumericDay", "crNoDay"));
    }

    public static DayTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
