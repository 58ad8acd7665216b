package com.torvevia.i18n.fmtlib;

import com.torvevia.i18n.timelib.BoCalendarTime;
import com.torvevia.i18n.timelib.BoPhysicalTime;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads dates that users type in, with a date pattern.
 */
public class BoInputDate {

    private final BoSettings settings;

    private final String pattern;

    private BoInputDate(BoSettings settings, String pattern) {
        this.settings = settings;
        this.pattern = pattern;
    }

    public static BoInputDate createInstance(BoSettings settings, BoFmtPattern pattern) {
        return new BoInputDate(settings, BoFmtPattern.text(pattern.sections().get(0)));
    }

    /**
     * Reads the text from the position on, and sets the time read.
     *
     * @return whether a date was read
     */
    public boolean parse(String text, BoCalendarTime time, ParsePosition position) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, settings.getLocale());
        format.setLenient(false);
        Date date = format.parse(text, position);
        if (date == null) {
            return false;
        }
        time.reset(BoPhysicalTime.fromDate(date));
        return true;
    }
}
