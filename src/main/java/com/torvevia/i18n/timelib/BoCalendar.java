package com.torvevia.i18n.timelib;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A calendar system of the formatting library.
 */
public class BoCalendar {

    /**
     * The ISO 8601 calendar: the Gregorian calendar on every date, weeks starting on Monday.
     */
    public static final BoCalendar ISO8601 = new BoCalendar();

    private BoCalendar() {
    }

    Calendar newCalendar(TimeZone timeZone) {
        GregorianCalendar calendar = new GregorianCalendar(timeZone);
        calendar.setGregorianChange(new java.util.Date(Long.MIN_VALUE));
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
        return calendar;
    }
}
