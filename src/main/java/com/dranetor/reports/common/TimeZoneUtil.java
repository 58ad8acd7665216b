package com.dranetor.reports.common;

import java.util.TimeZone;

/**
 * Time zones by their names.
 */
public final class TimeZoneUtil
{
    private TimeZoneUtil()
    {
    }

    /** The id of the machine's time zone. */
    public static String getMachineTimeZoneString()
    {
        return TimeZone.getDefault().getID();
    }

    /** The time zone of the id; the machine's when the id is null or empty. */
    public static TimeZone getTimeZone(String timeZoneString)
    {
        if (timeZoneString == null || timeZoneString.length() == 0)
        {
            return TimeZone.getDefault();
        }
        return TimeZone.getTimeZone(timeZoneString);
    }
}
