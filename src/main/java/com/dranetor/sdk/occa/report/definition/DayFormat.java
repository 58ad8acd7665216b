package com.dranetor.sdk.occa.report.definition;

/**
 * With the codes that the report engine keeps for a date field's format.
 */
public enum DayFormat
{
    numericDay(0),
    leadingZeroNumericDay(1),
    noDay(2);

    private final int m_value;

    private DayFormat(int value)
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
    public static DayFormat from_string(String s)
    {
        for (DayFormat item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("DayFormat: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
