package com.dranetor.sdk.occa.report.definition;

public enum DateCalendarType
{
    gregorianCalendar(0);

    private final int m_value;

    private DateCalendarType(int value)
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
    public static DateCalendarType from_string(String s)
    {
        for (DateCalendarType item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("DateCalendarType: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
