package com.jalrolor.reports.commands;

/**
 * The kind of a field definition, by its stored code: 0 database field, 1 formula, and so on as
 * the field manager reads them (11 custom function).
 */
public class FieldDefinitionType
{
    private final int value;

    private FieldDefinitionType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static FieldDefinitionType fromInt(int value)
    {
        return new FieldDefinitionType(value);
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof FieldDefinitionType && ((FieldDefinitionType) other).value == this.value;
    }

    @Override
    public int hashCode()
    {
        return this.value;
    }
}
