/*
 * Gives each sort order for parameter values a fixed int code from 0 to 6 and a capitalized name.
 * from_int and from_string map a code or a name back to its constant, and throw
 * IllegalArgumentException for anything unknown.
 */
package com.dranetor.sdk.occa.report.data;

public enum ParameterSortOrder
{
    noSort(0),
    alphabeticalAscending(1),
    alphabeticalDescending(2),
    numericalAscending(3),
    numericalDescending(4),
    datetimeAscending(5),
    datetimeDescending(6);

    private final int m_value;

    private ParameterSortOrder(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static ParameterSortOrder from_int(int value)
    {
        for (ParameterSortOrder item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("ParameterSortOrder: " + value);
    }

    /**
     * Reads the name that toString writes.
     */
    public static ParameterSortOrder from_string(String s)
    {
        for (ParameterSortOrder item : values())
        {
            // The name is matched exactly against toString, so "NumericalAscending" is found but
            // "numericalAscending" throws.
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("ParameterSortOrder: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        // For example, datetimeDescending is written as DatetimeDescending.
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
