package com.sap.sl.function;

public interface FormulaOperator
{
    String getHint();
    String getName();
    Object getType();
}
