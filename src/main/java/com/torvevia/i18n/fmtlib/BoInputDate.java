package com.torvevia.i18n.fmtlib;

import com.torvevia.i18n.timelib.BoCalendarTime;
import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;
import java.text.ParsePosition;

/**
 * Plain stand-in for the number and date formatting library, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoInputDate {

    public static BoInputDate createInstance(BoSettings boSettings, FormatLibHelper.Pattern pattern) { return null; }

    public boolean parse(String text, BoCalendarTime boCalendarTime, ParsePosition parsePosition) { return false; }
}
