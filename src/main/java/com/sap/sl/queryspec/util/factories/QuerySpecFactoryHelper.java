package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.ConditionOperatorNode;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.LogicalOperator;
import com.sap.sl.queryspec.impl.ConditionOperatorNodeImpl;
import com.sap.sl.queryspec.util.QuerySpecHelper;

/**
 * Creates the operator nodes of condition trees.
 */
public class QuerySpecFactoryHelper
{
    /**
     * A new operator node of the query; it becomes the query's condition tree where the query
     * has none.
     */
    public static ConditionOperatorNode createConditionOperatorNode(BOQuery query, LogicalOperator logicalOperator)
    {
        ConditionOperatorNodeImpl node = new ConditionOperatorNodeImpl();
        node.setLogicalOperator(logicalOperator);
        query.getConditions().add(node);
        if (query.getConditionPart().getConditionTree() == null)
        {
            query.getConditionPart().setConditionTree(node);
        }
        return node;
    }

    /**
     * A new operator node put in the place of the node (as the tree's root, or as a child of the
     * node's parent), with the node as its only child.
     */
    public static ConditionOperatorNode insertParentNode(ConditionTreeNode node, LogicalOperator logicalOperator)
    {
        BOQuery query = (BOQuery) node.eContainer();
        ConditionOperatorNodeImpl parent = new ConditionOperatorNodeImpl();
        parent.setLogicalOperator(logicalOperator);
        query.getConditions().add(parent);
        ConditionTreeNode oldParent = QuerySpecHelper.getParent(query, node);
        if (oldParent == null)
        {
            query.getConditionPart().setConditionTree(parent);
        }
        else
        {
            oldParent.getChildren().set(oldParent.getChildren().indexOf(node), parent);
        }
        parent.getChildren().add(node);
        return parent;
    }
}
