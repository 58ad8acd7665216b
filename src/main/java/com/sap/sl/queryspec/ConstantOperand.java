package com.sap.sl.queryspec;

import com.sap.sl.parameter.AnswerValue;
import java.util.List;

public interface ConstantOperand
{
    List<AnswerValue> getMembers();
}
