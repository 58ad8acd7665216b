package com.sap.sl.parameter.impl;

import com.sap.sl.common.Field;
import com.sap.sl.parameter.FlatValue;

/**
 * A value of an answer that stands alone, outside any hierarchy.
 */
public class FlatValueImpl extends AnswerValueImpl implements FlatValue
{
    public FlatValueImpl(Field captionField, Field keyField)
    {
        super(captionField, keyField);
    }
}
