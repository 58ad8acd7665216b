package com.sap.sl.dictionary;

public interface Variable
{
    String getAssociatedDimensionID();
    String getDefinition();
    String getName();
    ExpressionQualification getQualification();
}
