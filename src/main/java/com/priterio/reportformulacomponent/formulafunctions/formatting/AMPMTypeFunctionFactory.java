package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for where a time shows AM and PM: before or after the time (the
 * positions of Placement).
 */
public class AMPMTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final AMPMTypeFunctionFactory instance = new AMPMTypeFunctionFactory();

    private AMPMTypeFunctionFactory()
    {
        super(constants(0, "crAmPmBefore", "crAmPmAfter"));
    }

    public static AMPMTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
