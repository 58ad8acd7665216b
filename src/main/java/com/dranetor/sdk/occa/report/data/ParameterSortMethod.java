/*
 * Says whether a parameter's default values sort on the value or on its description. The codes are
 * 0 and 1; value() returns them, and from_int maps them back and rejects any other code.
 */
package com.dranetor.sdk.occa.report.data;

public enum ParameterSortMethod
{
    basedOnValue(0),
    basedOnDescription(1);

    private final int m_value;

    private ParameterSortMethod(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static ParameterSortMethod from_int(int value)
    {
        // A linear search comparing each constant's code with the one asked for.
        for (ParameterSortMethod item : values())
        {
            if (item.m_value == value)
                return item;
        }
        // Any code but 0 or 1, e.g. from_int(5), throws here rather than returning null.
        throw new IllegalArgumentException("ParameterSortMethod: " + value);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        // For example, basedOnDescription becomes BasedOnDescription.
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
