package com.torvevia.sdk.plugin.desktop.crconfig.internal;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The localized texts of the report configuration, from the resource bundle
 * com.torvevia.sdk.plugin.desktop.crconfig.internal.CRConfigResources.
 */
public class CRConfigResourceBundle {

    private static final String BUNDLE = "com.torvevia.sdk.plugin.desktop.crconfig.internal.CRConfigResources";

    private CRConfigResourceBundle() {
    }

    /**
     * @return the text of the key for the locale, or the key itself when no bundle has it
     */
    public static String getString(Locale locale, String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE, locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
