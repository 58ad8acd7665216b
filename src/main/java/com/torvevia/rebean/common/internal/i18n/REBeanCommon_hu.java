/*
 * Hungarian messages for the common module, returned by ResourceBundle.getBundle for an hu locale.
 * Its table overrides the base texts, and the base bundle stays parent for keys absent here.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_hu</code> class is the Hungarian resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_hu extends REBeanCommon 
{

    /**
     * The unsupported-feature pattern puts {0} after the article A(z), so a feature name X reads
     * "A(z) X szolgáltatás nem támogatott."
     */
    private static final Object[][] CONTENTS = 
    {
            { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Hiba: {1})" }, 
            { MessageKeys.ArgumentNull.getBundleKey(), "Az argumentum nem lehet null értékű." },
            { MessageKeys.IllegalArgument.getBundleKey(), "Szabálytalan érték: {0}." },
            { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "Az argumentum a tartományon kívül van: {0} < {1} vagy {0} >= {2}." },
            { MessageKeys.NotImplementedException.getBundleKey(), "A szolgáltatás nincs implementálva." },
            { MessageKeys.BugException.getBundleKey(), "Váratlan hiba történt." }, 
            { MessageKeys.UnsupportedFeature.getBundleKey(), "A(z) {0} szolgáltatás nem támogatott." },
            { MessageKeys.XmlValidationException.getBundleKey(), "Érvénytelen XML-dokumentum." },
            { MessageKeys.StorageException.getBundleKey(), "Hiba a belső tárolóban." },
            { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "A JRE nem támogatja az UTF-8 kódolást." },
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Overrides the accessor so ListResourceBundle builds its lookup from the Hungarian
            // table instead of the inherited one.
            return CONTENTS;
    }

}
