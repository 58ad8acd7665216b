/*
 * Holds one answer value and a value object type, both null until set;
 * ParameterAnswerFactory.createSingleAnswer fills the value with a flat value built from caption
 * and key fields, and the value object type is kept apart from the one each AnswerValue reports.
 */
package com.sap.sl.parameter.impl;

import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.SingleValueAnswer;

/**
 * An answer that gives one value.
 */
public class SingleValueAnswerImpl extends AnswerImpl implements SingleValueAnswer
{
    private AnswerValue answerValue;
    private Object valueObjectType;

    public AnswerValue getAnswerValue()
    {
        return answerValue;
    }

    public void setAnswerValue(AnswerValue answerValue)
    {
        this.answerValue = answerValue;
    }

    public Object getValueObjectType()
    {
        return valueObjectType;
    }

    public void setValueObjectType(Object valueObjectType)
    {
        this.valueObjectType = valueObjectType;
    }
}
