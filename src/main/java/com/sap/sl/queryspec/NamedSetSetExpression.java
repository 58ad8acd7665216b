package com.sap.sl.queryspec;

public interface NamedSetSetExpression
{
    String getNamedSetIdentifier();
}
