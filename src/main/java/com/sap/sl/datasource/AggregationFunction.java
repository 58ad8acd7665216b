package com.sap.sl.datasource;

public enum AggregationFunction
{
    DELEGATED;
}
