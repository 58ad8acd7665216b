/*
 * Creates the constant operands that conditions use. Each call gives a new operand with no value
 * set.
 */
package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.ConstantOperand;
import com.sap.sl.queryspec.impl.ConstantOperandImpl;

/**
 * Creates the operands of conditions.
 */
public class OperandFactory
{
    public static ConstantOperand createConstantOperand()
    {
        return new ConstantOperandImpl();
    }
}
