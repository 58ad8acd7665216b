/*
 * A set expression that names one hierarchy level by identifier and can carry the excluded flag,
 * which it inherits from the abstract set-expression class.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.LevelSetExpression;

/**
 * The members of one level of a hierarchy.
 */
public class LevelSetExpressionImpl extends QueryspecObject implements LevelSetExpression
{
    public LevelSetExpressionImpl()
    {
        super(QueryspecModel.LEVEL_SET_EXPRESSION);
    }

    /**
     * An unset flag reads as false, the default of the EBoolean type, so the cast and unboxing do
     * not meet null on a new object.
     */
    public boolean isExcluded()
    {
        return ((Boolean) get("excluded")).booleanValue();
    }

    public void setExcluded(boolean excluded)
    {
        set("excluded", Boolean.valueOf(excluded));
    }

    public String getLevelIdentifier()
    {
        return (String) get("levelIdentifier");
    }

    public void setLevelIdentifier(String levelIdentifier)
    {
        set("levelIdentifier", levelIdentifier);
    }
}
