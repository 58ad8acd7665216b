/*
 * Holds a comparison condition: the item by identifier and name, the comparison operator, the
 * contained operands and the secondary item identifiers, each kept as a feature of its model class
 * and read by name through the base class.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.ComparisonCondition;
import com.sap.sl.queryspec.ComparisonOperator;
import com.sap.sl.queryspec.ConditionType;
import com.sap.sl.queryspec.Operand;
import java.util.List;

/**
 * A condition that compares an item with its operands; its condition type is comparison.
 */
public class ComparisonConditionImpl extends QueryspecObject implements ComparisonCondition
{
    /**
     * The super call binds the model class first, and only then does the instance initializer
     * below run, so setting the condition type finds its feature; every new object starts as a
     * comparison.
     */
    public ComparisonConditionImpl()
    {
        super(QueryspecModel.COMPARISON_CONDITION);
    }

    {
        set("conditionType", ConditionType.COMPARISON);
    }

    public ConditionType getConditionType()
    {
        return (ConditionType) get("conditionType");
    }

    public String getItemIdentifier()
    {
        return (String) get("itemIdentifier");
    }

    public void setItemIdentifier(String itemIdentifier)
    {
        set("itemIdentifier", itemIdentifier);
    }

    public String getItemName()
    {
        return (String) get("itemName");
    }

    public void setItemName(String itemName)
    {
        set("itemName", itemName);
    }

    public ComparisonOperator getComparisonOperator()
    {
        return (ComparisonOperator) get("comparisonOperator");
    }

    public void setComparisonOperator(ComparisonOperator comparisonOperator)
    {
        set("comparisonOperator", comparisonOperator);
    }

    /**
     * Returns the live contained list, so an operand added here becomes owned by this condition
     * and leaves any container it had before.
     */
    public List<Operand> getOperands()
    {
        return list("operands");
    }

    public List<String> getSecondaryItemsIdentifiers()
    {
        return list("secondaryItemsIdentifiers");
    }
}
