package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for where the currency symbol stands beside the minus sign, with
 * the codes of CurrencyNegativeFormat.
 */
public class CurrencyPositionFunctionFactory extends ConstantFunctionFactory
{
    private static final CurrencyPositionFunctionFactory instance = new CurrencyPositionFunctionFactory();

    private CurrencyPositionFunctionFactory()
    {
        super(constants(0, "crLeadingCurrencyOutsideNegative", "crLeadingCurrencyInsideNegative", "crTrailingCurrencyOutsideNegative",
                        "crTrailingCurrencyInsideNegative"));
    }

    public static CurrencyPositionFunctionFactory getInstance()
    {
        return instance;
    }
}
