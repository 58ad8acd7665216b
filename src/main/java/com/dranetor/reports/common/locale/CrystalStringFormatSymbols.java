/*
 * Wraps a locale that is fixed at construction; getLocale returns that same reference.
 */
package com.dranetor.reports.common.locale;

import java.util.Locale;

/**
 * The string symbols of a locale.
 */
public class CrystalStringFormatSymbols
{
    private final Locale locale;

    public CrystalStringFormatSymbols(Locale locale)
    {
        this.locale = locale;
    }

    public Locale getLocale()
    {
        return this.locale;
    }
}
