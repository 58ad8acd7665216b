package com.dranetor.reports.reportdefinition;

/**
 * Identifies a parameter field, by name.
 */
public class ParameterFieldID extends FieldID
{
    private ParameterFieldID(Object key)
    {
        super(key);
    }

    public static FieldID getFieldID(String name)
    {
        return new ParameterFieldID(name);
    }
}
