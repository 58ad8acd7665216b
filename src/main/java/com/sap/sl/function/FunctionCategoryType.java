package com.sap.sl.function;

public enum FunctionCategoryType
{
    ALL;
}
