/*
 * Norwegian messages for the common module, returned by ResourceBundle.getBundle for an nb locale.
 * Its table overrides the base texts, with the base bundle as parent for keys absent here.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_nb</code> class is the Norwegian resource bundle for messages in the reporting beans common module.
 * 
 */

public class REBeanCommon_nb extends REBeanCommon 
{
    /**
     * Placeholders match the base patterns, so callers pass the same arguments whichever locale's
     * bundle resolves.
     */
    private static final Object[][] CONTENTS = 
    {
         { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Feil: {1})" }, 
         { MessageKeys.ArgumentNull.getBundleKey(), "Argumentet kan ikke være null." },
         { MessageKeys.IllegalArgument.getBundleKey(), "Ugyldig verdi: {0}." },
         { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "Argumentet er utenfor området: {0} < {1} eller {0} >= {2}." },
         { MessageKeys.NotImplementedException.getBundleKey(), "Denne funksjonen er ikke implementert." },
         { MessageKeys.BugException.getBundleKey(), "Det oppstod en uventet feil." },
         { MessageKeys.UnsupportedFeature.getBundleKey(), "Funksjonen {0} støttes ikke." },
         { MessageKeys.XmlValidationException.getBundleKey(), "Ugyldig XML-dokument." },
         { MessageKeys.StorageException.getBundleKey(), "Intern oppbevaringsfeil." },
         { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE støtter ikke UTF-8-koding." },
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Hands the Norwegian array to ListResourceBundle for its lookup.
            return CONTENTS;
    }
}
