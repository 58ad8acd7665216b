/*
 * Finnish messages for the common module, returned by ResourceBundle.getBundle for an fi locale,
 * with this table replacing the base texts.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * Inheriting from REBeanCommon does not create the fallback chain; ResourceBundle.getBundle sets
 * the base bundle as parent on its own.
 */
public class REBeanCommon_fi extends REBeanCommon 
{
    /**
     * Holds the Finnish pattern for each base key, keeping the {0} to {2} placeholders so callers
     * pass the same arguments.
     */
    private static final Object[][] CONTENTS = 
    {
         { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Virhe: {1})" }, 
         { MessageKeys.ArgumentNull.getBundleKey(), "Muuttuja ei voi olla nolla." },
         { MessageKeys.IllegalArgument.getBundleKey(), "Virheellinen arvo: {0}." },
         { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "Muuttujan arvo on virheellinen: {0} < {1} tai {0} >= {2}." },
         { MessageKeys.NotImplementedException.getBundleKey(), "Tätä ominaisuutta ei ole otettu käyttöön." },  
         { MessageKeys.BugException.getBundleKey(), "Odottamaton virhe." },
         { MessageKeys.UnsupportedFeature.getBundleKey(), "Ominaisuutta {0} ei tueta." },
         { MessageKeys.XmlValidationException.getBundleKey(), "Virheellinen XML-asiakirja." },
         { MessageKeys.StorageException.getBundleKey(), "Sisäinen säilövirhe." },
         { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE ei tue UTF-8-koodausta." },
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Hands the Finnish array to ListResourceBundle for its lookup.
            return CONTENTS;
    }

}
