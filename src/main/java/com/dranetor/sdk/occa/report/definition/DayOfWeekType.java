package com.dranetor.sdk.occa.report.definition;

/**
 * With the codes that the report engine keeps for a date field's format.
 */
public enum DayOfWeekType
{
    shortDayOfWeek(0),
    longDayOfWeek(1),
    noType(2);

    private final int m_value;

    private DayOfWeekType(int value)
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
    public static DayOfWeekType from_string(String s)
    {
        for (DayOfWeekType item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("DayOfWeekType: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
