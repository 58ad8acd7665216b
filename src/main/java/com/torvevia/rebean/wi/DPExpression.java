/*
 * Declares a report expression tied to a data provider, along with its sort info and aggregation
 * function.
 */
package com.torvevia.rebean.wi;

public interface DPExpression extends ReportExpression {
    public abstract DataProvider getDP();

    public abstract SortInfo getSortInfo();

    public abstract AggregationFunction getAggregationFunction();
}
