package com.dranetor.sdk.occa.report.data;

/**
 * How a group on a date, time or date-time field groups: by calendar period, or by part of the
 * day, as the report's group conditions number them for a date or date-time field.
 */
public enum DateCondition
{
    daily(0),
    weekly(1),
    biweekly(2),
    semimonthly(3),
    monthly(4),
    quarterly(5),
    semiannually(6),
    annually(7),
    bySecond(8),
    byMinute(9),
    byHour(10),
    byAMPM(11);

    private final int m_value;

    private DateCondition(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static DateCondition from_int(int value)
    {
        for (DateCondition item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("DateCondition: " + value);
    }
}
