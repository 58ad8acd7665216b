package com.torvevia.celib.utils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Utility methods for Java locales.
 * @see java.util.Locale
 */
public class LocaleUtils
{

    /**
     * Returns whether the locale is written right-to-left.
     * 
     * @param locale Locale to check
     * @return true if the locale is written right-to-left and false otherwise
     */
    public static boolean isRightToLeft(Locale locale)
    {
        // Only the language code is compared, so country and variant play no part; any code
        // outside these gives false.
        String lang = locale.getLanguage();
        String[] supportedRTLLocales = new String[]{ "ar", "fa", "ur", "iw", "he" };
        if (Arrays.asList(supportedRTLLocales).contains(lang) )
        {
            return true;
        }
        return false;
    }
}
