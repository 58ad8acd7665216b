package com.sap.sl.function;

public enum OperatorType
{
    COL, EQUAL, MINUS, PARENTHESIS_CLOSE, PARENTHESIS_OPEN, ROW, SEMICOLON;
    public static OperatorType get(int value) { return values()[value]; }
    public int getValue() { return ordinal(); }
}
