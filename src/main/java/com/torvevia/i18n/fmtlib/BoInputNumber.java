/*
 * Formats a number in the locale's number style without grouping separators and with up to 340
 * fraction digits, so users can edit it.
 */
package com.torvevia.i18n.fmtlib;

import java.text.NumberFormat;

/**
 * Formats numbers as users of a locale type them in.
 */
public class BoInputNumber {

    private final BoSettings settings;

    private BoInputNumber(BoSettings settings) {
        this.settings = settings;
    }

    public static BoInputNumber createInstance(BoSettings settings) {
        return new BoInputNumber(settings);
    }

    public String format(Number number) {
        // A new format is built on each call, so concurrent callers share no format state.
        NumberFormat format = NumberFormat.getNumberInstance(settings.getLocale());
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(340);
        return format.format(number);
    }
}
