package com.torvevia.i18n.fmtlib;

import com.torvevia.i18n.timelib.BoCalendarTime;
import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;

public class BoDateFormat {

    public static BoDateFormat createInstance(BoSettings boSettings, Object value) { return null; } // TODO(decl)

    public Object format() { return null; } // TODO(?ARG,CHAIN:toString)

    public Object format(BoCalendarTime boCalendarTime) { return null; } // TODO(?CHAIN:toString)

    public FormatLibHelper.Pattern getPattern() { return null; } // TODO(name)
}
