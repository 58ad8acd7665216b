package com.sap.sl.queryspec;

/**
 * A node of a condition tree that combines its children with its logical operator.
 */
public interface ConditionOperatorNode extends ConditionTreeNode
{
}
