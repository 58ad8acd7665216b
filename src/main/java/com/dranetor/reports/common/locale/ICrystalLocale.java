/*
 * Lets callers ask, for any Java locale passed in, for its number, date and string symbol holders
 * and the pattern strings of short and long dates, times, numbers and currency.
 */
package com.dranetor.reports.common.locale;

import java.util.Locale;

/**
 * A locale's formatting symbols and patterns, as the platform knows them.
 */
public interface ICrystalLocale
{
    CrystalDecimalFormatSymbols getDecimalFormatSymbols(Locale locale);

    CrystalDateFormatSymbols getDateFormatSymbols(Locale locale);

    CrystalStringFormatSymbols getStringFormatSymbols(Locale locale);

    String getShortDatePattern(Locale locale);

    String getLongDatePattern(Locale locale);

    String getTimePattern(Locale locale);

    String getNumberPattern(Locale locale);

    String getCurrencyPattern(Locale locale);
}
