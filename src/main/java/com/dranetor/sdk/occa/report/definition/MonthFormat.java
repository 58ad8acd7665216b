package com.dranetor.sdk.occa.report.definition;

public enum MonthFormat
{
    leadingZeroNumericMonth(0);

    private final int m_value;

    private MonthFormat(int value)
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
    public static MonthFormat from_string(String s)
    {
        for (MonthFormat item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("MonthFormat: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
