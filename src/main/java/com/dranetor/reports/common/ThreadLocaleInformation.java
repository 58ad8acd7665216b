package com.dranetor.reports.common;

import java.util.Locale;

/**
 * The locale in which results are shown: the default locale of the process.
 */
public final class ThreadLocaleInformation
{
    private ThreadLocaleInformation()
    {
    }

    public static Locale GetPreferredViewingLocale()
    {
        return Locale.getDefault();
    }
}
