/*
 * A set expression naming one named set by identifier, with the excluded flag inherited from the
 * abstract set-expression class.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.NamedSetSetExpression;

/**
 * The members of a named set.
 */
public class NamedSetSetExpressionImpl extends QueryspecObject implements NamedSetSetExpression
{
    public NamedSetSetExpressionImpl()
    {
        super(QueryspecModel.NAMED_SET_SET_EXPRESSION);
    }

    /**
     * Unset, the flag reads as false, the EBoolean default, so the cast and unboxing succeed on a
     * new object.
     */
    public boolean isExcluded()
    {
        return ((Boolean) get("excluded")).booleanValue();
    }

    public void setExcluded(boolean excluded)
    {
        set("excluded", Boolean.valueOf(excluded));
    }

    public String getNamedSetIdentifier()
    {
        return (String) get("namedSetIdentifier");
    }

    public void setNamedSetIdentifier(String namedSetIdentifier)
    {
        set("namedSetIdentifier", namedSetIdentifier);
    }
}
