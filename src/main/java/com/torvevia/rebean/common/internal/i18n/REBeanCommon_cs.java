/*
 * Czech messages for the common module, picked by ResourceBundle.getBundle when the locale's
 * language is cs. Its table overrides the base one, and the base bundle remains the lookup parent
 * for keys absent here.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_cs</code> class is the Czech resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_cs extends REBeanCommon 
{

    /**
     * The unsupported-feature pattern places {0} after the noun, so a feature name X passed as the
     * argument lands mid-sentence, as in "Funkce X není podporována."
     */
    private static final Object[][] CONTENTS = 
    {
            { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Chyba: {1})" }, 
            { MessageKeys.ArgumentNull.getBundleKey(), "Argument nemůže být prázdný." },
            { MessageKeys.IllegalArgument.getBundleKey(), "Neplatná hodnota: {0}." },
            { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "Argument je mimo rozsah: {0} < {1} nebo {0} >= {2}." },
            { MessageKeys.NotImplementedException.getBundleKey(), "Tato funkce není implementována." }, 
            { MessageKeys.BugException.getBundleKey(), "Došlo k neočekávané chybě." }, 
            { MessageKeys.UnsupportedFeature.getBundleKey(), "Funkce {0} není podporována." },
            { MessageKeys.XmlValidationException.getBundleKey(), "Neplatný dokument XML." },
            { MessageKeys.StorageException.getBundleKey(), "Vnitřní chyba úložiště." },
            { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "Prostředí JRE nepodporuje kódování UTF-8." },
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
        // The inherited accessor would return the base table, so this override is needed for Czech
        // text to be served.
        return CONTENTS;
    }
}
