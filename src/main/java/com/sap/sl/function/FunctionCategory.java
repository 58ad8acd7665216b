/*
 * A named function category with its category type.
 */
package com.sap.sl.function;

public interface FunctionCategory
{
    String getName();
    FunctionCategoryType getType();
}
