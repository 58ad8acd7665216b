package com.sap.sl.queryspec;

public interface ConditionDataNode
{
    void setCondition(ComparisonCondition condition);
}
