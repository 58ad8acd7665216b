package com.torvevia.priterio.viewer.core;

import java.util.Locale;

/**
 * The strings of the viewer core: the report locale that values are formatted in.
 */
public class CoreStrings extends LocalizedStrings
{
    public CoreStrings(Locale locale)
    {
        setLocale(locale);
    }

    /**
     * The core has no UI strings of its own to load.
     */
    protected void setUILanguageTo(Locale locale)
    {
    }
}
