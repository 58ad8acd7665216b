/*
 * Wraps a type name and compares by it, so equal names give equal field types and equal hash
 * codes.
 */
package com.jalrolor.reports.commands;

/**
 * The type a field reference names its field by.
 */
public class FieldType
{
    private final String typeName;

    public FieldType(String typeName)
    {
        this.typeName = typeName;
    }

    public String getTypeName()
    {
        return this.typeName;
    }

    @Override
    public boolean equals(Object o)
    {
        // String.valueOf turns a null name into text, so comparing two null names gives true
        // rather than throwing.
        return o instanceof FieldType && String.valueOf(this.typeName).equals(String.valueOf(((FieldType) o).typeName));
    }

    @Override
    public int hashCode()
    {
        return this.typeName == null ? 0 : this.typeName.hashCode();
    }
}
