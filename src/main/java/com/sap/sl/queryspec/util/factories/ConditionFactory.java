package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.ComparisonCondition;
import com.sap.sl.queryspec.ConditionDataNode;
import com.sap.sl.queryspec.ConditionOperatorNode;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.LogicalOperator;
import com.sap.sl.queryspec.impl.ComparisonConditionImpl;
import com.sap.sl.queryspec.impl.ConditionDataNodeImpl;
import com.sap.sl.queryspec.util.QuerySpecHelper;

/**
 * Creates conditions and the nodes of condition trees.
 */
public class ConditionFactory
{
    public static ComparisonCondition createComparisonCondition()
    {
        return new ComparisonConditionImpl();
    }

    public static ConditionDataNode createConditionDataNode()
    {
        return new ConditionDataNodeImpl();
    }

    /**
     * A new comparison condition of the query, in a new data node that is added to the query's
     * conditions with AND: the node becomes the tree where the query has none, a child of an
     * AND root, or else the sibling of the old root under a new AND root.
     */
    public static ComparisonCondition createComparisonConditionNode(BOQuery query)
    {
        ConditionDataNode node = createConditionDataNode();
        ComparisonCondition condition = createComparisonCondition();
        node.setCondition(condition);
        ConditionTreeNode tree = query.getConditionPart().getConditionTree();
        if (tree == null)
        {
            query.getConditions().add(node);
            query.getConditionPart().setConditionTree(node);
        }
        else
        {
            ConditionOperatorNode andNode = tree instanceof ConditionOperatorNode && tree.getLogicalOperator() == LogicalOperator.AND
                ? (ConditionOperatorNode) tree
                : QuerySpecFactoryHelper.insertParentNode(tree, LogicalOperator.AND);
            QuerySpecHelper.insertChild(andNode, node, -1);
        }
        return condition;
    }
}
