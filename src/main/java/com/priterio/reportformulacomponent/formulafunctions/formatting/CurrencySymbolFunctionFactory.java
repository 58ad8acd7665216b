package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for whether a number shows a currency symbol, and whether it
 * stands apart from the number or next to it.
 */
public class CurrencySymbolFunctionFactory extends ConstantFunctionFactory
{
    private static final CurrencySymbolFunctionFactory instance = new CurrencySymbolFunctionFactory();

    private CurrencySymbolFunctionFactory()
    {
        super(constants(0, "crCsNoSymbol", "crCsFixedSymbol", "crCsFloatingSymbol"));
    }

    public static CurrencySymbolFunctionFactory getInstance()
    {
        return instance;
    }
}
