/*
 * Formats with java.text formatters made afresh on each call, not the ICU4J ones that
 * FormatterCache gives.
 */
package com.dranetor.reports.common.locale;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates and numbers in a locale.
 */
public final class LocalizedFormatter
{
    private LocalizedFormatter()
    {
    }

    public static String formatDate(Date date, Locale locale)
    {
        // A null date gives an empty string instead of an exception; any other date uses the
        // locale's short style.
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.SHORT, locale).format(date);
    }

    public static String formatNumber(double number, Locale locale, boolean grouping)
    {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        // With grouping off, 1234567.5 in an English locale prints as 1234567.5 rather than
        // 1,234,567.5.
        format.setGroupingUsed(grouping);
        return format.format(number);
    }
}
