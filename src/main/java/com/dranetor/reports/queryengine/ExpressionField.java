package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DataFoundation;

/**
 * The expression field of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
