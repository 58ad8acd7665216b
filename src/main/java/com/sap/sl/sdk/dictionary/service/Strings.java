package com.sap.sl.sdk.dictionary.service;

import java.util.List;
import java.util.Locale;

/**
 * Naming helpers of the dictionary.
 */
public class Strings
{
    /**
     * The name itself when no existing name equals it (case ignored in the given locale), else
     * the name followed by " (2)", " (3)" and so on, the first that is free.
     */
    public static String getUniqueName(String name, List<String> existingNames, Object separator, Locale locale, Object format)
    {
        Locale caseLocale = locale == null ? Locale.ROOT : locale;
        String candidate = name;
        for (int n = 2; contains(existingNames, candidate, caseLocale); n++)
        {
            candidate = name + " (" + n + ")";
        }
        return candidate;
    }

    private static boolean contains(List<String> names, String name, Locale locale)
    {
        String key = name.toLowerCase(locale);
        for (String existing : names)
        {
            if (existing != null && existing.toLowerCase(locale).equals(key))
            {
                return true;
            }
        }
        return false;
    }
}
