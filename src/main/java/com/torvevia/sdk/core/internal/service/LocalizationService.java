package com.torvevia.sdk.core.internal.service;

import com.torvevia.sdk.core.i18n.MessageKey;
import com.torvevia.sdk.core.service.ILocalizationService;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * The core's localization service: a message is the text of its key in the key's bundle.
 */
public class LocalizationService implements ILocalizationService
{
    /**
     * @return the text of the key in the locale, or the key itself when its bundle lacks it
     */
    public String getMessage(MessageKey key, Locale locale)
    {
        try
        {
            return key.getResourceBundle(locale).getString(key.getBundleKey());
        }
        catch (MissingResourceException e)
        {
            return key.getBundleKey();
        }
    }
}
