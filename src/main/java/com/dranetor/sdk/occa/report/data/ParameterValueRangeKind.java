/*
 * Gives each of three kinds of parameter value set a fixed int code from 0 to 2. from_int maps a
 * code back to its constant and throws IllegalArgumentException for any other code.
 */
package com.dranetor.sdk.occa.report.data;

public enum ParameterValueRangeKind
{
    range(0),
    discrete(1),
    discreteAndRange(2);

    private final int m_value;

    private ParameterValueRangeKind(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static ParameterValueRangeKind from_int(int value)
    {
        for (ParameterValueRangeKind item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("ParameterValueRangeKind: " + value);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        // For example, discreteAndRange is written as DiscreteAndRange.
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
