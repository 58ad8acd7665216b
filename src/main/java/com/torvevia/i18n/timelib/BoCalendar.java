package com.torvevia.i18n.timelib;

public class BoCalendar {

    public static final BoCalendar ISO8601 = null; // TODO(self)
}
