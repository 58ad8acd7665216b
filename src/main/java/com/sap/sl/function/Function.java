/*
 * A formula function's name, hint, syntax, return type, primary category and type.
 */
package com.sap.sl.function;

public interface Function
{
    String getHint();
    String getName();
    com.sap.sl.function.FunctionCategory getPrimaryCategory();
    String getReturnType();
    String getSyntax();
    FunctionType getType();
}
