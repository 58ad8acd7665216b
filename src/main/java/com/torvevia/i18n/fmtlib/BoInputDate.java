package com.torvevia.i18n.fmtlib;

import com.torvevia.i18n.timelib.BoCalendarTime;
import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;
import java.text.ParsePosition;

public class BoInputDate {

    public static BoInputDate createInstance(BoSettings boSettings, FormatLibHelper.Pattern pattern) { return null; } // TODO(decl)

    public boolean parse(String text, BoCalendarTime boCalendarTime, ParsePosition parsePosition) { return false; } // TODO(cond)
}
