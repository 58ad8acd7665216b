package com.sap.sl.queryspec;

import org.eclipse.emf.ecore.EObject;

/**
 * The conditions of a query as a tree: its root node, or null where the query has none.
 */
public interface BOReqConditionPart extends EObject
{
    ConditionTreeNode getConditionTree();
    void setConditionTree(ConditionTreeNode conditionTree);
}
