package com.torvevia.ras21.clientsdk.errors;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The localized messages of the report application server client, from the resource bundle
 * com.torvevia.ras21.clientsdk.errors.RAS21SDKResources.
 */
public class RAS21SDKResourceBundle {

    private static final String BUNDLE = "com.torvevia.ras21.clientsdk.errors.RAS21SDKResources";

    private RAS21SDKResourceBundle() {
    }

    /**
     * @return the message of the key for the locale with the argument put in; the key and the argument
     *         when no bundle has the key
     */
    public static String getString(String key, Locale locale, String argument) {
        try {
            String pattern = ResourceBundle.getBundle(BUNDLE, locale).getString(key);
            return new MessageFormat(pattern, locale).format(new Object[] { argument });
        } catch (MissingResourceException e) {
            return key + ": " + argument;
        }
    }
}
