/*
 * A condition-tree leaf that owns one condition; its children list and logical operator are the
 * features shared by all tree nodes, and only the condition has a setter here.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.Condition;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.LogicalOperator;
import com.sap.sl.queryspec.ConditionDataNode;
import java.util.List;

/**
 * A node of a condition tree that holds one condition.
 */
public class ConditionDataNodeImpl extends QueryspecObject implements ConditionDataNode
{
    public ConditionDataNodeImpl()
    {
        super(QueryspecModel.CONDITION_DATA_NODE);
    }

    /**
     * Children are referred to, not contained, so nodes added to this live list stay owned by
     * whatever container holds them.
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

    public void setCondition(Condition condition)
    {
        set("condition", condition);
    }
}
