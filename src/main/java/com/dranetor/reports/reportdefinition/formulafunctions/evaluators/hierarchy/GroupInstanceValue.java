package com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.dpom.IContextNode;

/**
 * A formula value that stands for an instance of a group: the group and its node in the group tree.
 */
public class GroupInstanceValue extends FormulaValue
{
    IContextNode contextNode;
    String groupIdentifier;

    public IContextNode getContextNode()
    {
        return this.contextNode;
    }

    public String getGroupIdentifier()
    {
        return this.groupIdentifier;
    }

    GroupInstanceValue(String groupIdentifier, IContextNode childNode)
    {
        this.groupIdentifier = groupIdentifier;
        this.contextNode = childNode;
    }

    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.groupInstance;
    }

    /**
     * A group instance has no value type of a field.
     */
    public ValueType getValueType()
    {
        return ValueType.unknown;
    }
}
