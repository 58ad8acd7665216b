package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a date shows its year, with the codes of YearFormat.
 */
public class YearTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final YearTypeFunctionFactory instance = new YearTypeFunctionFactory();

    private YearTypeFunctionFactory()
    {
        super(constants(0, "crShortYear", "crLongYear", "crNoYear"));
    }

    public static YearTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
