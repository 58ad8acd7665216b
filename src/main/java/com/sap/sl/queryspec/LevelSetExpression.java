package com.sap.sl.queryspec;

public interface LevelSetExpression
{
    String getLevelIdentifier();
}
