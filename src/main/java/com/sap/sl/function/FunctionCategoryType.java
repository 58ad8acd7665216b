/*
 * Function categories, of which ALL is the only one; getValue returns its ordinal, which is zero.
 */
package com.sap.sl.function;

public enum FunctionCategoryType
{
    ALL;

    public int getValue() { return ordinal(); }
}
