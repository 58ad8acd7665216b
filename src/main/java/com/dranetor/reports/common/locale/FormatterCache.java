/*
 * Makes ICU4J number and date formatters for a locale, a new one on every call, with nothing kept
 * between calls. The date and time ones may take a calendar, which is cloned, so the formatter
 * never shares the caller's calendar object.
 */
package com.dranetor.reports.common.locale;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.Calendar;

import java.util.Locale;

/**
 * The formatters of each locale. Formatters are not safe for use by several threads, so each
 * call gives a fresh one.
 */
public final class FormatterCache
{
    private FormatterCache()
    {
    }

    public static NumberFormat GetDecimalFormatter(Locale locale)
    {
        return NumberFormat.getNumberInstance(locale);
    }

    /**
     * A null calendar leaves the format with the calendar that the ICU factory gave it for the
     * locale.
     */
    private static DateFormat withCalendar(DateFormat format, Calendar calendar)
    {
        if (calendar != null)
        {
            format.setCalendar((Calendar) calendar.clone());
        }
        return format;
    }

    public static DateFormat GetShortDateFormatter(Calendar calendar, Locale locale)
    {
        return withCalendar(DateFormat.getDateInstance(DateFormat.SHORT, locale), calendar);
    }

    public static DateFormat GetTimeFormatter(Calendar calendar, Locale locale)
    {
        return withCalendar(DateFormat.getTimeInstance(DateFormat.MEDIUM, locale), calendar);
    }

    /**
     * Pairs a short date with a medium time in one string, the same styles that
     * GetShortDateFormatter and GetTimeFormatter use apart.
     */
    public static DateFormat GetShortDateTimeFormatter(Calendar calendar, Locale locale)
    {
        return withCalendar(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale), calendar);
    }
}
