package com.sap.sl.queryspec;

public interface Condition
{
    ConditionType getConditionType();
    Object getItemIdentifier();
}
