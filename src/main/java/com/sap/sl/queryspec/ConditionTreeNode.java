package com.sap.sl.queryspec;

import java.util.List;

public interface ConditionTreeNode
{
    List<ConditionTreeNode> getChildren();
    Condition getCondition();
    LogicalOperator getLogicalOperator();
}
