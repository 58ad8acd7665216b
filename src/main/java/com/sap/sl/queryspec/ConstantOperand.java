package com.sap.sl.queryspec;

import com.sap.sl.parameter.AnswerValue;
import java.util.List;

/**
 * An operand that gives its values.
 */
public interface ConstantOperand extends Operand
{
    List<AnswerValue> getMembers();
}
