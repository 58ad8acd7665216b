package com.dranetor.sdk.occa.report.definition;

/**
 * With the codes that the report engine keeps for a date field's format.
 */
public enum DateCalendarType
{
    gregorianCalendar(1),
    gregorianUSCalendar(2),
    japaneseCalendar(3),
    taiwaneseCalendar(4),
    koreanCalendar(5),
    hijriCalendar(6),
    thaiCalendar(7),
    hebrewCalendar(8),
    gregorianMEFrenchCalendar(9),
    gregorianArabicCalendar(10),
    gregorianXlitEnglishCalendar(11),
    gregorianXlitFrenchCalendar(12);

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
