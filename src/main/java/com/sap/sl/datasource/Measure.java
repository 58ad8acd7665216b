package com.sap.sl.datasource;

public interface Measure
{
    Object getDefaultAggregation();
}
