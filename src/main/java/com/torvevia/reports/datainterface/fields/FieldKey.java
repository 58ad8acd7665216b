/*
 * Immutable key made of a field definition type and a name, either of which may be null. equals
 * and hashCode both use both parts, so keys work in hash maps and sets.
 */
package com.torvevia.reports.datainterface.fields;

/**
 * What identifies a field across the report and its saved data: its kind and its full name.
 */
public class FieldKey
{
    private final FieldDefinitionType fieldDefinitionType;
    private final String name;

    public FieldKey(FieldDefinitionType fieldDefinitionType, String name)
    {
        this.fieldDefinitionType = fieldDefinitionType;
        this.name = name;
    }

    public FieldDefinitionType getFieldDefinitionType()
    {
        return fieldDefinitionType;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof FieldKey))
        {
            return false;
        }
        FieldKey key = (FieldKey) other;
        // The type compares by reference and the name by equals, with two null names counting as
        // equal.
        return fieldDefinitionType == key.fieldDefinitionType
            && (name == null ? key.name == null : name.equals(key.name));
    }

    @Override
    public int hashCode()
    {
        // Null parts count as 0; e.g. a null type with name "a" hashes to 0 * 31 + 97 = 97.
        return (fieldDefinitionType == null ? 0 : fieldDefinitionType.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString()
    {
        return fieldDefinitionType + ":" + name;
    }
}
