package com.sap.sl.queryspec;

public interface BOSubQuery
{
    Object getAggregationLevels();
    Object getConditions();
    Object getResultObjects();
}
