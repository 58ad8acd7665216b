package com.torvevia.rebean.internal.util;

import java.util.Locale;

/**
 * Utility class that provides access to common Locale methods.
 */
public final class LocaleUtil
{
    /**
     * Private constructor; this class is not meant to be instantiated.
     */
    private LocaleUtil()
    {
        // empty implementation
    }


    /**
     * Get a Locale instance that corresponds to the given <code>id</code>. <code>id</code> is
     * expected to be in the form of <code>lang(SEPARATOR)country[_variant]</code>, e.g.,
     * en-US, pt-BR, etc.
     * 
     * @param id
     *            string to be converted into a locale
     * @param countrySep
     *            character that separates the language and country, e.g., '_' or '-'.
     * @return the corresponding <code>Locale</code>
     */
    public static Locale getLocale(String id, char countrySep)
    {
        if (Strings.isEmpty(id))
        {
            return Locale.getDefault();
        }
        int pos1 = id.indexOf(countrySep);
        // Without the separator, the whole id becomes the language.
        if (pos1 != -1)
        { // Contains both language and country, or just language
            String language = id.substring(0, pos1);
            // The variant separator is always '_', whatever countrySep is. Example: "en_US_WIN"
            // with '_' gives en, US, WIN, and "pt-BR" with '-' gives pt, BR.
            int pos2 = id.indexOf('_', pos1 + 1);
            int len = id.length();
            if (pos2 != -1)
            {
                // Contains language, country, and the variant
                String country = id.substring(pos1 + 1, pos2);
                // A trailing '_' with nothing after it is ignored, so "en_US_" gives en, US.
                if (pos2 < len - 1)
                {
                    String variant = id.substring(pos2 + 1);
                    return new Locale(language, country, variant);
                }
                else return new Locale(language, country);
            }
            else if (pos1 < len - 1)
            {
                // A trailing separator leaves an empty country, so "en-" gives language en only.
                return new Locale(language, id.substring(pos1 + 1));
            }
            else return new Locale(language, "");
        }
        else return new Locale(id, "");
    }


}
