package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.ComparisonCondition;
import com.sap.sl.queryspec.ConditionDataNode;

public class ConditionFactory
{
    public static ComparisonCondition createComparisonCondition() { return null; }
    public static ComparisonCondition createComparisonConditionNode(BOQuery bOQuery) { return null; }
    public static ConditionDataNode createConditionDataNode() { return null; }
}
