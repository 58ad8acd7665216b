package com.sap.sl.queryspec;

public interface DepthSetExpression
{
    int getMaxLevelOrdinal();
}
