package com.dranetor.sdk.occa.report.definition;

/**
 * With the codes that the report engine keeps for a date field's format.
 */
public enum YearFormat
{
    shortYear(0),
    longYear(1),
    noYear(2);

    private final int m_value;

    private YearFormat(int value)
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
    public static YearFormat from_string(String s)
    {
        for (YearFormat item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("YearFormat: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
