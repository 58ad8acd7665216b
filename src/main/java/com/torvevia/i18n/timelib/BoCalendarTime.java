package com.torvevia.i18n.timelib;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * A time in a calendar and a time zone.
 */
public class BoCalendarTime {

    private final Calendar calendar;

    private BoCalendarTime(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * @return the current time in the ISO 8601 calendar and the default time zone
     */
    public static BoCalendarTime create() {
        return new BoCalendarTime(BoCalendar.ISO8601.newCalendar(TimeZone.getDefault()));
    }

    /**
     * @return the current time in the given calendar and time zone
     */
    public static BoCalendarTime create(BoCalendar calendar, BoTimeZone timeZone) {
        return new BoCalendarTime(calendar.newCalendar(timeZone.toTimeZone()));
    }

    /**
     * @return the time of the calendar, in a copy of it
     */
    public static BoCalendarTime create(Calendar calendar) {
        return new BoCalendarTime((Calendar) calendar.clone());
    }

    /**
     * Clears the time, then sets the fields given.
     */
    public void reset(BoFields fields) {
        calendar.clear();
        for (Map.Entry<Integer, Integer> field : fields.values().entrySet()) {
            calendar.set(field.getKey(), field.getValue());
        }
        calendar.getTimeInMillis();
    }

    public void reset(BoPhysicalTime time) {
        calendar.setTimeInMillis(time.millis());
    }

    public BoPhysicalTime physicalTime() {
        return BoPhysicalTime.fromDate(calendar.getTime());
    }

    /**
     * @return a copy of the calendar that holds the time
     */
    public Calendar toCalendar() {
        return (Calendar) calendar.clone();
    }
}
