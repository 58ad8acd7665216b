package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a time shows its seconds, with the codes of
 * SecondFormat.
 */
public class SecondTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final SecondTypeFunctionFactory instance = new SecondTypeFunctionFactory();

    private SecondTypeFunctionFactory()
    {
        super(constants(0, "crNumericSecond", "crNumericSecondNoLeadingZero", "crNoSecond"));
    }

    public static SecondTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
