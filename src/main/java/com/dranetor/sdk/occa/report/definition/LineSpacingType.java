package com.dranetor.sdk.occa.report.definition;

public enum LineSpacingType
{
    multipleSpacing(0);

    private final int m_value;

    private LineSpacingType(int value)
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
    public static LineSpacingType from_string(String s)
    {
        for (LineSpacingType item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("LineSpacingType: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
