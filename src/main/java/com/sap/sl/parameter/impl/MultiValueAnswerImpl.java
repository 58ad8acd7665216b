package com.sap.sl.parameter.impl;

import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.MultiValueAnswer;
import java.util.ArrayList;
import java.util.List;

/**
 * An answer that gives a list of values, in the order they were added.
 */
public class MultiValueAnswerImpl extends AnswerImpl implements MultiValueAnswer
{
    private final List<AnswerValue> answerValues = new ArrayList<AnswerValue>();
    private Object valueObjectType;

    public List<AnswerValue> getAnswerValues()
    {
        return answerValues;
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
