package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for whether a date takes the system's long or short date format
 * or its own, with the codes of DateStyle.
 */
public class WindowsDefaultTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final WindowsDefaultTypeFunctionFactory instance = new WindowsDefaultTypeFunctionFactory();

    private WindowsDefaultTypeFunctionFactory()
    {
        super(constants(0, "crUseWindowsLongDate", "crUseWindowsShortDate", "crNotUsingWindowsDefaults"));
    }

    public static WindowsDefaultTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
