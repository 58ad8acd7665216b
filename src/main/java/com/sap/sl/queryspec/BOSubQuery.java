/*
 * A query, held by SubQueryOperand, that also lists aggregation levels.
 */
package com.sap.sl.queryspec;

import java.util.List;

public interface BOSubQuery extends BOQuery
{
    List<String> getAggregationLevels();
}
