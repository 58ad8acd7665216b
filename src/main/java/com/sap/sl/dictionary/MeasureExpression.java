package com.sap.sl.dictionary;

import java.util.List;

public interface MeasureExpression extends DPExpression
{
    Object getAggregationFunction();
    List<AttributeExpression> getAttributes();
}
