package com.jalrolor.reports.commands;

public enum FormulaKind
{
    UNKNOWN,
    BOOLEAN,
    INTEGER,
    DOUBLE,
    STRING,
    COLOUR,
    OTHER,
    NUMBER,
    NONE,
    COLOR,
    INVALID,
    B,
    D,
    F,
    VALID,
    C;

    public static FieldDefinitionType fromValue(int value)
    {
        return null;
    }
}
