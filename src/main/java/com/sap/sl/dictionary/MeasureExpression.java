package com.sap.sl.dictionary;

import java.util.List;

public interface MeasureExpression
{
    Object getAggregationFunction();
    List<? extends DPExpression> getAttributes();
}
