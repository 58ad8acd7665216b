package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.ConstantOperand;

public class OperandFactory
{
    public static ConstantOperand createConstantOperand() { return null; }
}
