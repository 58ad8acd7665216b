package com.sap.sl.queryspec;

import java.util.List;

/**
 * A condition that compares an item with its operands.
 */
public interface ComparisonCondition extends Condition
{
    ComparisonOperator getComparisonOperator();
    List<Operand> getOperands();
    List<String> getSecondaryItemsIdentifiers();
    void setComparisonOperator(ComparisonOperator comparisonOperator);
    void setItemIdentifier(String itemIdentifier);
    void setItemName(String itemName);
}
