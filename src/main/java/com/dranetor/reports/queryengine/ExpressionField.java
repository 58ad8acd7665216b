package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DataFoundation;

/**
 * The expression field of the report engine.
 */
public class ExpressionField
{
    public ExpressionField()
    {
    }

    public ExpressionField(DataFoundation dataFoundation, Session session, String text, String text2, ValueType valueType, int value, boolean flag)
    {
    }
}
