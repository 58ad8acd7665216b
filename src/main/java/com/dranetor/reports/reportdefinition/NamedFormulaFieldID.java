/*
 * Wraps a formula name as a field ID key; the private constructor leaves getFieldID as the only
 * factory.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Identifies a formula, by name.
 */
public class NamedFormulaFieldID extends FieldID
{
    private NamedFormulaFieldID(Object key)
    {
        super(key);
    }

    public static FieldID getFieldID(String name)
    {
        return new NamedFormulaFieldID(name);
    }
}
