package com.sap.sl.queryspec;

/**
 * How a comparison condition compares its item with its operands.
 */
public enum ComparisonOperator
{
    EQUAL, NOT_EQUAL, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL, BETWEEN, NOT_BETWEEN, IN_LIST, NOT_IN_LIST, IS_NULL, NOT_IS_NULL, LIKE, NOT_LIKE, BOTH, EXCEPT, EXISTS;
}
