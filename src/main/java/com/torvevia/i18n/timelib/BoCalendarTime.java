package com.torvevia.i18n.timelib;

import java.util.Calendar;

public class BoCalendarTime {

    public static BoCalendarTime create() { return null; } // TODO(decl)

    public static Object create(Calendar calendar) { return null; } // TODO(?ARG)

    public Object physicalTime() { return null; } // TODO(?CHAIN:toDate)

    public void reset(Object value) {} // TODO(stmt)
}
