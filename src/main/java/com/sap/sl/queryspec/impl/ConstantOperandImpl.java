/*
 * An operand whose values are answer values in a live, non-unique list, so the same value may
 * appear twice.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.queryspec.ConstantOperand;
import java.util.List;

/**
 * An operand that gives its values.
 */
public class ConstantOperandImpl extends QueryspecObject implements ConstantOperand
{
    public ConstantOperandImpl()
    {
        super(QueryspecModel.CONSTANT_OPERAND);
    }

    public List<AnswerValue> getMembers()
    {
        return list("members");
    }
}
