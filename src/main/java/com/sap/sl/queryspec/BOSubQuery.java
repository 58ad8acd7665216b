package com.sap.sl.queryspec;

public interface BOSubQuery extends BOQuery
{
    Object getAggregationLevels();
}
