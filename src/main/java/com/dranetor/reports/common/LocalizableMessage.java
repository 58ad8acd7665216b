package com.dranetor.reports.common;

import java.util.Locale;

/**
 * A message given by its resource key and parameters, put into words in a locale when it is
 * shown.
 */
public class LocalizableMessage
{
    private final CrystalResourcesFactory resourcesFactory;
    private final String resourceKey;
    private final Object[] parameters;

    public LocalizableMessage(CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        this(resourcesFactory, resourceKey, null);
    }

    public LocalizableMessage(CrystalResourcesFactory resourcesFactory, String resourceKey, Object[] parameters)
    {
        this.resourcesFactory = resourcesFactory;
        this.resourceKey = resourceKey;
        this.parameters = parameters;
    }

    public String getMessage(Locale locale)
    {
        return this.resourcesFactory.getLocalizedMessage(locale, this.resourceKey, this.parameters);
    }

    @Override
    public String toString()
    {
        return getMessage(ThreadLocaleInformation.GetPreferredViewingLocale());
    }
}
