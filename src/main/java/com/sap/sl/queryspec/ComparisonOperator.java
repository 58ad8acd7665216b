package com.sap.sl.queryspec;

public enum ComparisonOperator
{
    EQUAL, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL, LIKE, NOT_EQUAL, NOT_LIKE;
}
