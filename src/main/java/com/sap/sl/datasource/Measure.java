/*
 * A business object with a default AggregationFunction, such as SUM or COUNT.
 */
package com.sap.sl.datasource;

public interface Measure extends BusinessObject
{
    AggregationFunction getDefaultAggregation();
}
