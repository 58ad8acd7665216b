package com.sap.sl.dictionary;

public interface DPExpression
{
    String getDataProviderID();
    String getDataSourceObjectID();
    String getID();
    String getName();
    ExpressionQualification getQualification();
}
