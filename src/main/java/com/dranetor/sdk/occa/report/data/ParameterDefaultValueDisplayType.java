/*
 * Says whether a parameter's default values show their description alone or with the value. Each
 * constant carries a constant int code, 0 or 1; value() returns it and from_int maps it back to
 * the constant.
 */
package com.dranetor.sdk.occa.report.data;

public enum ParameterDefaultValueDisplayType
{
    displayDescriptionOnly(0),
    displayDescriptionAndValue(1);

    private final int m_value;

    private ParameterDefaultValueDisplayType(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static ParameterDefaultValueDisplayType from_int(int value)
    {
        // A linear search over both constants, comparing codes.
        for (ParameterDefaultValueDisplayType item : values())
        {
            if (item.m_value == value)
                return item;
        }
        // Reached for any code other than 0 or 1, e.g. from_int(2), so an unknown code throws
        // instead of giving null.
        throw new IllegalArgumentException("ParameterDefaultValueDisplayType: " + value);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        // For example, displayDescriptionOnly becomes DisplayDescriptionOnly.
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
