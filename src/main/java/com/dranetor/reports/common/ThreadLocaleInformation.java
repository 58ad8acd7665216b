package com.dranetor.reports.common;

import java.util.Locale;

/**
 * The locale in which the current thread shows its results; the default locale until a thread
 * sets its own.
 */
public final class ThreadLocaleInformation
{
    private static final ThreadLocal<Locale> preferredViewingLocale = new ThreadLocal<Locale>();

    private ThreadLocaleInformation()
    {
    }

    public static Locale GetPreferredViewingLocale()
    {
        Locale locale = preferredViewingLocale.get();
        return locale == null ? Locale.getDefault() : locale;
    }

    public static void SetPreferredViewingLocale(Locale locale)
    {
        preferredViewingLocale.set(locale);
    }
}
