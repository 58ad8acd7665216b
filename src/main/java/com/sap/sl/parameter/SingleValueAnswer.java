package com.sap.sl.parameter;

public interface SingleValueAnswer
{
    AnswerValue getAnswerValue();
    void setAnswerValue(AnswerValue answerValue);
    void setValueObjectType(Object valueObjectType);
}
