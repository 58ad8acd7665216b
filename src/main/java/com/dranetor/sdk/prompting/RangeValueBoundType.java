package com.dranetor.sdk.prompting;

public enum RangeValueBoundType
{
    inclusive(0),
    noBound(1),
    exclusive(2);

    private final int m_value;

    private RangeValueBoundType(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    /**
     * Reads the name that toString writes.
     */
    public static RangeValueBoundType from_string(String s)
    {
        for (RangeValueBoundType item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("RangeValueBoundType: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
