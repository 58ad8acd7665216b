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
     * The kind that the entries and their values know: the property classes name a colour COLOR,
     * a whole number NUMBER or VALID, a boolean B and a text D.
     */
    public FormulaKind canonical()
    {
        return this == COLOR ? COLOUR : this == NUMBER || this == VALID ? INTEGER : this == B ? BOOLEAN : this == D ? STRING : this;
    }

    /**
     * The field type a stored type code stands for.
     */
    public static FieldDefinitionType fromValue(int value)
    {
        return FieldDefinitionType.fromInt(value);
    }
}
