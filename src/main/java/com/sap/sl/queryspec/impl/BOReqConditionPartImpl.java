package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.BOReqConditionPart;
import com.sap.sl.queryspec.ConditionTreeNode;

/**
 * The condition part of a query: the root of its condition tree.
 */
public class BOReqConditionPartImpl extends QueryspecObject implements BOReqConditionPart
{
    public BOReqConditionPartImpl()
    {
        super(QueryspecModel.BO_REQ_CONDITION_PART);
    }

    public ConditionTreeNode getConditionTree()
    {
        return (ConditionTreeNode) get("conditionTree");
    }

    public void setConditionTree(ConditionTreeNode conditionTree)
    {
        set("conditionTree", conditionTree);
    }
}
