package com.sap.sl.queryspec;

/**
 * A node of a condition tree that holds one condition.
 */
public interface ConditionDataNode extends ConditionTreeNode
{
    void setCondition(Condition condition);
}
