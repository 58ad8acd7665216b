/*
 * An operator of the formula language: its name, hint text and operator type.
 */
package com.sap.sl.function;

public interface FormulaOperator
{
    String getHint();
    String getName();
    OperatorType getType();
}
