package com.sap.sl.queryexecutionplan;

import java.util.List;

/**
 * A node of a query execution plan that combines the results of its children.
 */
public interface OperatorNode extends QueryExecutionPlanNode
{
    List<QueryExecutionPlanNode> getChildren();
    OperatorType getOperatorType();
}
