/*
 * Kinds of condition that Condition.getConditionType reports.
 */
package com.sap.sl.queryspec;

public enum ConditionType
{
    COMPARISON, PERCENT_RANK, RANK, SUB_QUERY;
}
