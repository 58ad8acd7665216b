package com.dranetor.sdk.occa.report.definition;

/**
 * With the codes that the report engine keeps for a date field's format; no code list of the
 * engine names the month's, so they follow the day's (numeric, leading zero) and go on with the
 * month's names.
 */
public enum MonthFormat
{
    numericMonth(0),
    leadingZeroNumericMonth(1),
    shortMonth(2),
    longMonth(3),
    noMonth(4);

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
