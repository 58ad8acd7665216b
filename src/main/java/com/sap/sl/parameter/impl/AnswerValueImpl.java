package com.sap.sl.parameter.impl;

import com.sap.sl.common.Field;
import com.sap.sl.parameter.AnswerValue;

/**
 * A value of an answer: its caption and, for parameters with key values, its key.
 */
public abstract class AnswerValueImpl implements AnswerValue
{
    private final Field captionField;
    private final Field keyField;

    protected AnswerValueImpl(Field captionField, Field keyField)
    {
        this.captionField = captionField;
        this.keyField = keyField;
    }

    public Field getCaptionField()
    {
        return captionField;
    }

    public Field getKeyField()
    {
        return keyField;
    }

    /**
     * No value object type is known for a value built here.
     */
    public Object getValueObjectType()
    {
        return null;
    }
}
