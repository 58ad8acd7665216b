package com.sap.sl.queryspec;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

/**
 * A node of the condition tree of a query: an operator node with its children, or a data node
 * with its condition.
 */
public interface ConditionTreeNode extends EObject
{
    List<ConditionTreeNode> getChildren();
    Condition getCondition();
    LogicalOperator getLogicalOperator();
}
