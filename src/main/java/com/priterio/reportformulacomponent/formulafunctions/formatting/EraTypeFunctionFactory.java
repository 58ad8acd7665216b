package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a date shows its era.
 */
public class EraTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final EraTypeFunctionFactory instance = new EraTypeFunctionFactory();

    private EraTypeFunctionFactory()
    {
        super(constants(0, "crShortEra", "crLongEra", "crNoEra"));
    }

    public static EraTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
