package com.torvevia.sdk.core.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Key of a localized message and the bundle that holds it.
 */
public interface MessageKey
{
    String getBundleKey();

    ResourceBundle getResourceBundle(Locale locale);
}
