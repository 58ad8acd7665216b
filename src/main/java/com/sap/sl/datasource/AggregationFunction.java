package com.sap.sl.datasource;

/**
 * How a measure of the semantic layer aggregates, with the codes that getValue() gives.
 */
public enum AggregationFunction
{
    NONE(0),
    DELEGATED(1),
    SUM(2),
    COUNT(3),
    MIN(4),
    MAX(5),
    AVERAGE(6);

    private final int value;

    AggregationFunction(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
