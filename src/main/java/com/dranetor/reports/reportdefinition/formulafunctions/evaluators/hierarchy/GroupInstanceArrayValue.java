package com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy;

import com.dranetor.reports.common.value.FormulaValue;

/**
 * An array of group instance values.
 */
public class GroupInstanceArrayValue extends FormulaValue
{
    /**
     * The children of a group instance.
     */
    public static class ChildrenOf extends GroupInstanceArrayValue
    {
        public ChildrenOf(GroupInstanceValue nodeInstance)
        {
        }
    }

    /**
     * The descendants of a group instance.
     */
    public static class DescendantsOf extends GroupInstanceArrayValue
    {
        public DescendantsOf(GroupInstanceValue nodeInstance)
        {
        }
    }
}
