/*
 * Exposes six horizontal alignment constants through a single shared factory. Each is a
 * ConstantFunction whose code is taken from AlignmentType's intValue rather than numbered in
 * sequence.
 */
package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.priterio.sdk.enums.AlignmentType;

/**
 * The constants of format formulas for the horizontal alignments of a field or text, with the codes
 * of AlignmentType.
 */
public class AlignmentTypeFunctionFactory extends ConstantFunctionFactory
{
    private static final AlignmentTypeFunctionFactory instance = new AlignmentTypeFunctionFactory();

    private AlignmentTypeFunctionFactory()
    {
        // The codes follow AlignmentType, so they change if that enum's values do. The factory's
        // indices follow this listing, starting with default at index 0 and ending with decimal at
        // 5.
        super(new ConstantFunction("crDefaultAlign", AlignmentType.defaultAligned.intValue()),
              new ConstantFunction("crLeftAlign", AlignmentType.left.intValue()),
              new ConstantFunction("crCenteredAlign", AlignmentType.centred.intValue()),
              new ConstantFunction("crRightAlign", AlignmentType.right.intValue()),
              new ConstantFunction("crJustified", AlignmentType.justified.intValue()),
              new ConstantFunction("crDecimalAlign", AlignmentType.decimal.intValue()));
    }

    public static AlignmentTypeFunctionFactory getInstance()
    {
        return instance;
    }
}
