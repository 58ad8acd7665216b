/*
 * A condition-tree node whose logical operator joins the nodes in its children list; it shares all
 * three tree-node features with the data node but only sets the operator.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.Condition;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.LogicalOperator;
import com.sap.sl.queryspec.ConditionOperatorNode;
import java.util.List;

/**
 * A node of a condition tree that combines its children with its logical operator.
 */
public class ConditionOperatorNodeImpl extends QueryspecObject implements ConditionOperatorNode
{
    public ConditionOperatorNodeImpl()
    {
        super(QueryspecModel.CONDITION_OPERATOR_NODE);
    }

    /**
     * The children are referred to, not contained, so adding a node to this live list leaves it in
     * its current container; no copy is made.
     */
    public List<ConditionTreeNode> getChildren()
    {
        return list("children");
    }

    public Condition getCondition()
    {
        return (Condition) get("condition");
    }

    public LogicalOperator getLogicalOperator()
    {
        return (LogicalOperator) get("logicalOperator");
    }

    public void setLogicalOperator(LogicalOperator logicalOperator)
    {
        set("logicalOperator", logicalOperator);
    }
}
