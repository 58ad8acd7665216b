package com.sap.sl.parameter.impl;

import com.sap.sl.common.Field;
import com.sap.sl.parameter.FlatValue;
import com.sap.sl.parameter.HierarchicalValue;
import java.util.ArrayList;
import java.util.List;

/**
 * A value of a hierarchy: its own caption and key, and the path of the values above it, root
 * first.
 */
public class HierarchicalValueImpl extends AnswerValueImpl implements HierarchicalValue
{
    private final List<FlatValue> valuePath = new ArrayList<FlatValue>();

    public HierarchicalValueImpl(Field captionField, Field keyField)
    {
        super(captionField, keyField);
    }

    public List<FlatValue> getValuePath()
    {
        return valuePath;
    }
}
