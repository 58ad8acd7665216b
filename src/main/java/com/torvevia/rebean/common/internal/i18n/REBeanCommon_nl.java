/*
 * Dutch messages for the common module, returned by ResourceBundle.getBundle for an nl locale. Its
 * table replaces the base texts, and the base bundle stays parent for keys not held here.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_nl</code> class is the Dutch resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_nl extends REBeanCommon 
{
    /**
     * Rows follow the base order, but order does not matter to lookup, which matches on the bundle
     * key strings.
     */
    private static final Object[][] CONTENTS = 
    {
            { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Fout: {1})" }, 
            { MessageKeys.ArgumentNull.getBundleKey(), "Argument mag niet null zijn." },
            { MessageKeys.IllegalArgument.getBundleKey(), "Illegale waarde: {0}." },
            { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "Het argument ligt buiten het bereik: {0} < {1} or {0} >= {2}." },
            { MessageKeys.NotImplementedException.getBundleKey(), "Deze functie is niet geïmplementeerd." },
            { MessageKeys.BugException.getBundleKey(), "Er is een onverwachte fout opgetreden." }, 
            { MessageKeys.UnsupportedFeature.getBundleKey(), "Functie {0} wordt niet ondersteund." },
            { MessageKeys.XmlValidationException.getBundleKey(), "Ongeldig XML-document." },
            { MessageKeys.StorageException.getBundleKey(), "Interne opslagfout." },
            { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE biedt geen ondersteuning voor UTF-8-codering." },
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Without this override the inherited accessor would serve the base English texts for
            // Dutch locales.
            return CONTENTS;
    }
}
