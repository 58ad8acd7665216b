package com.sap.sl.parameter;

import java.util.List;

public interface MultiValueAnswer
{
    List<AnswerValue> getAnswerValues();
    void setValueObjectType(Object valueObjectType);
}
