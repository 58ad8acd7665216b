package com.torvevia.sdk.core.service;

import com.torvevia.sdk.core.i18n.MessageKey;

import java.util.Locale;

/**
 * Gives the localized text of message keys.
 */
public interface ILocalizationService extends IService
{
    String getMessage(MessageKey key, Locale locale);
}
