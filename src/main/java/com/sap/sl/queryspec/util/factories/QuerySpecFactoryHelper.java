package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.ConditionOperatorNode;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.LogicalOperator;

public class QuerySpecFactoryHelper
{
    public static ConditionOperatorNode createConditionOperatorNode(BOQuery bOQuery, LogicalOperator logicalOperator) { return null; }
    public static ConditionOperatorNode insertParentNode(ConditionTreeNode conditionTreeNode, LogicalOperator logicalOperator) { return null; }
}
