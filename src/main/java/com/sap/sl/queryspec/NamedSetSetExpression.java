package com.sap.sl.queryspec;

/**
 * The members of a named set.
 */
public interface NamedSetSetExpression extends SetExpression
{
    String getNamedSetIdentifier();
}
