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

    /**
     * The field type a stored type code stands for.
     */
    public static FieldDefinitionType fromValue(int value)
    {
        return FieldDefinitionType.fromInt(value);
    }
}
