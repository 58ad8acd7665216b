/*
 * Maps integer codes to enum constants and back. from_int scans the constants in declaration order
 * for a matching code and throws an IllegalArgumentException naming the code when none matches.
 */
package com.dranetor.sdk.occa.report.data;

public enum UnspecifiedValuesType
{
    ;

    private final int m_value;

    private UnspecifiedValuesType(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static UnspecifiedValuesType from_int(int value)
    {
        for (UnspecifiedValuesType item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("UnspecifiedValuesType: " + value);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
