package com.torvevia.foundation.exception;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The localized messages of the foundation exceptions: the text that a resource bundle holds under a
 * key, with the message parameters put in.
 */
final class ExceptionMessages {

    private ExceptionMessages() {
    }

    /**
     * @return the message of the key in the bundle, formatted with the parameters; the key itself
     *         when the bundle or the key is missing
     */
    static String message(String resourceID, String locID, Object[] params, ClassLoader classLoader, Locale locale) {
        String pattern;
        try {
            ResourceBundle bundle = classLoader == null ? ResourceBundle.getBundle(resourceID, locale)
                    : ResourceBundle.getBundle(resourceID, locale, classLoader);
            pattern = bundle.getString(locID);
        } catch (MissingResourceException e) {
            pattern = locID;
        }
        return params == null || params.length == 0 ? pattern : new MessageFormat(pattern, locale).format(params);
    }

    /**
     * @return the message, then the cause's on a new line when there is one
     */
    static String detail(String message, Throwable cause) {
        return cause == null ? message : message + System.getProperty("line.separator") + cause;
    }

    /**
     * @return resourceID|locID|params, the parameters separated by '|'
     */
    static String serialize(String resourceID, String locID, Object[] params) {
        StringBuilder result = new StringBuilder().append(resourceID).append('|').append(locID);
        if (params != null) {
            for (Object param : params) {
                result.append('|').append(param);
            }
        }
        return result.toString();
    }
}
