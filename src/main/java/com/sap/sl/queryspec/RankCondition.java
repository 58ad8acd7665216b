package com.sap.sl.queryspec;

public interface RankCondition
{
    AnalyticalFunction getAnalyticalFunction();
    String getItemIdentifier();
}
