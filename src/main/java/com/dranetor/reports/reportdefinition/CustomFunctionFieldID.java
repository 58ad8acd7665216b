/*
 * Builds field IDs keyed by a custom function's name string; the private constructor leaves
 * getFieldID as the only way to create one.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Identifies a custom function, by name.
 */
public class CustomFunctionFieldID extends FieldID
{
    private CustomFunctionFieldID(Object key)
    {
        super(key);
    }

    public static FieldID getFieldID(String name)
    {
        return new CustomFunctionFieldID(name);
    }
}
