package com.torvevia.i18n.timelib;

import java.util.Calendar;

/**
 * Plain stand-in for the number and date formatting library, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoCalendarTime {

    public static BoCalendarTime create() { return null; }

    public static Object create(Calendar calendar) { return null; }

    public BoPhysicalTime physicalTime() { return null; }

    public void reset(Object value) {}
}
