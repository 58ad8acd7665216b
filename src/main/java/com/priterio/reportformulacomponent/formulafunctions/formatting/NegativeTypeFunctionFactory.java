package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a number shows that it is negative.
 */
public class NegativeTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final NegativeTypeFunctionFactory instance = new NegativeTypeFunctionFactory();

    private NegativeTypeFunctionFactory()
    {
        super(constants(0, "crNotNegative", "crLeadingMinus", "crTrailingMinus", "crBracketed"));
    }

    public static NegativeTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
