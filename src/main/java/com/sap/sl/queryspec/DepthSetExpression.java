package com.sap.sl.queryspec;

/**
 * A set expression that carries a maximum level ordinal.
 */
public interface DepthSetExpression extends SetExpression
{
    int getMaxLevelOrdinal();
}
