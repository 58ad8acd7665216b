package com.torvevia.i18n.locale;

/**
 * Plain stand-in for the number and date formatting library, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoLocale {

    public String[] getDefaultNumberFormats() { return null; }

    public static BoLocale getInstance(String text) { return null; }

    public static BoLocale getInstanceFromBoLanguageCode(String text) { return null; }
}
