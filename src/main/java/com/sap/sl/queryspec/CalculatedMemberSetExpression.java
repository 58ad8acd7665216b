package com.sap.sl.queryspec;

public interface CalculatedMemberSetExpression
{
    String getCalculatedMemberIdentifier();
}
