package com.sap.sl.queryspec;

import java.util.Set;
import java.util.List;

public interface ComparisonCondition
{
    ComparisonOperator getComparisonOperator();
    ConditionType getConditionType();
    List<Operand> getOperands();
    Object getSecondaryItemsIdentifiers();
    void setComparisonOperator(ComparisonOperator comparisonOperator);
    void setItemIdentifier(String itemIdentifier);
    void setItemName(String itemName);
}
