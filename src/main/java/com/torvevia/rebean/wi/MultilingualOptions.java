package com.torvevia.rebean.wi;

/**
 * A multilingual flag plus an optional locale, where null means the default locale. Every enable
 * or disable call overwrites both fields, so the no-argument forms clear any earlier locale.
 */
public class MultilingualOptions
{
    /**
     * Starts enabled with no locale, the same state that enableMultilingual() produces.
     */
    public MultilingualOptions()
    {
        enableMultilingual = true;
        locale = null;
    }

    /**
     * Enables multilingualism with default locale.
     */
    public void enableMultilingual()
    {
        enableMultilingual = true;
        locale = null;
    }

    /**
     * Enables multilingualism with the supplied locale, or the default locale
     * if <code>null</code> is supplied.
     * @param l The default locale to attach to the document, or <code>null</code>
     * to use the default server locale.
     */
    public void enableMultilingual(String l)
    {
        enableMultilingual = true;
        locale = l;
    }

    /**
     * Disables multilingualism.
     */
    public void disableMultilingual()
    {
        enableMultilingual = false;
        locale = null;
    }

    /**
     * Disables multilingualism.
     * @param l The non-multilingual default locale to attach to the document,
     * or <code>null</code> to use the default server locale.
     */
    public void disableMultilingual(String l)
    {
        enableMultilingual = false;
        locale = l;
    }

    /**
     * Indicates whether multilingualism should be enabled.
     */
    public boolean isMultilingualEnabled()
    {
        return enableMultilingual;
    }

    /**
     * Denotes the default locale.
     * @return The default locale.
     */
    public String getLocale()
    {
        return locale;
    }

    private boolean enableMultilingual;
    private String locale;
}
