/*
 * A measure expression with its aggregation function and its attribute expressions.
 */
package com.sap.sl.dictionary;

import com.sap.sl.datasource.AggregationFunction;
import java.util.List;

public interface MeasureExpression extends DPExpression
{
    AggregationFunction getAggregationFunction();
    List<AttributeExpression> getAttributes();
}
