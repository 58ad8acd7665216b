package com.jalrolor.client.helper;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Error texts of the SDK, read from the SDKResources bundle beside this class. A key the bundle
 * lacks is returned as it is.
 */
public class SDKResourceManager {
    private static final String BUNDLE = "com.jalrolor.client.helper.SDKResources";

    public static String getString(String key, Locale locale) {
        try {
            return ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String getStringWithParams(String key, Locale locale, Object[] params) {
        return MessageFormat.format(getString(key, locale), params);
    }
}
