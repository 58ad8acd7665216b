/*
 * An answer holding one value and a settable value object type.
 */
package com.sap.sl.parameter;

public interface SingleValueAnswer extends Answer
{
    AnswerValue getAnswerValue();
    void setAnswerValue(AnswerValue answerValue);
    void setValueObjectType(Object valueObjectType);
}
