/*
 * Caches one CrystalResources per locale for a single bundle base name, so each bundle is loaded
 * at most once per locale. The overloads without a locale use the thread's preferred viewing
 * locale. Lookups go through getResources and then CrystalResources.loadMessage.
 */
package com.dranetor.reports.common;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Hands out the resources of one bundle base name, one instance a locale.
 */
public class CrystalResourcesFactory
{
    private final String baseName;
    private final Map<Locale, CrystalResources> byLocale = new HashMap<Locale, CrystalResources>();

    public CrystalResourcesFactory(String baseName)
    {
        this.baseName = baseName;
    }

    public String getBaseName()
    {
        return this.baseName;
    }

    /**
     * Synchronized so that two threads asking for the same new locale cannot both create and store
     * an instance; the other methods go through here.
     */
    public synchronized CrystalResources getResources(Locale locale)
    {
        // A null locale is cached under the default locale as it is at the time of the call.
        Locale key = locale == null ? Locale.getDefault() : locale;
        CrystalResources resources = this.byLocale.get(key);
        if (resources == null)
        {
            resources = new CrystalResources(this.baseName, key);
            this.byLocale.put(key, resources);
        }
        return resources;
    }

    public CrystalResources getResources()
    {
        return getResources(ThreadLocaleInformation.GetPreferredViewingLocale());
    }

    public String getLocalizedMessage(String key, Object parameters)
    {
        return getLocalizedMessage(ThreadLocaleInformation.GetPreferredViewingLocale(), key, parameters);
    }

    public String getLocalizedMessage(Locale locale, String key, Object parameters)
    {
        return getResources(locale).loadMessage(key, parameters);
    }
}
