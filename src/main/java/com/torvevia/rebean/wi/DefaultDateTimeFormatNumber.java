/*
 * Declares a FormatNumber that also exposes separate formats for date-time, date-only and
 * time-only values.
 */
package com.torvevia.rebean.wi;

public interface DefaultDateTimeFormatNumber extends FormatNumber {
    public abstract FormatNumber getDateTimeFormatting();

    public abstract FormatNumber getDateFormatting();

    public abstract FormatNumber getTimeFormatting();
}
