package com.priterio.reportformulacomponent.formulafunctions.formatting;

/**
 * The constants of format formulas for how a boolean field shows its value, with the codes of
 * BooleanFormat.
 */
public class BooleanOutputTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final BooleanOutputTypeFunctionFactory instance = new BooleanOutputTypeFunctionFactory();

    private BooleanOutputTypeFunctionFactory()
    {
        super(constants(0, "crTrueFalse", "crTF", "crYesNo", "crYN", "crOneZero"));
    }

    public static BooleanOutputTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
