package com.torvevia.i18n.fmtlib;

import com.torvevia.i18n.timelib.BoCalendarTime;
import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;

/**
 * Plain stand-in for the number and date formatting library, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoDateFormat {

    public static BoDateFormat createInstance(BoSettings boSettings, Object value) { return null; }

    public Object format() { return null; }

    public Object format(BoCalendarTime boCalendarTime) { return null; }

    public FormatLibHelper.Pattern getPattern() { return null; }
}
