package com.torvevia.i18n.locale;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * A locale that the formatting library has formats for.
 */
public class BoLocale {

    private final Locale locale;

    private BoLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * @param name a locale such as "fr_FR"
     * @return the locale, or null when there are no formats for it
     */
    public static BoLocale getInstance(String name) {
        String[] parts = name.split("_", 3);
        Locale locale = parts.length == 1 ? new Locale(parts[0])
                : parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
        return Arrays.asList(Locale.getAvailableLocales()).contains(locale) ? new BoLocale(locale) : null;
    }

    /**
     * @param language a language code such as "fr"
     * @return the locale of the language, or null when there are no formats for it
     */
    public static BoLocale getInstanceFromBoLanguageCode(String language) {
        return getInstance(language);
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * @return the locale's number patterns, its general one first
     */
    public String[] getDefaultNumberFormats() {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        return format instanceof DecimalFormat ? new String[] { ((DecimalFormat) format).toPattern() } : new String[0];
    }
}
