package com.sap.sl.queryspec;

/**
 * The members of one level of a hierarchy.
 */
public interface LevelSetExpression extends SetExpression
{
    String getLevelIdentifier();
}
