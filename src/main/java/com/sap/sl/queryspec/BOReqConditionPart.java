package com.sap.sl.queryspec;

public interface BOReqConditionPart
{
    ConditionTreeNode getConditionTree();
}
