/*
 * Italian messages for the common module, returned by ResourceBundle.getBundle for an it locale,
 * with the base bundle as parent for missing keys.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_it</code> class is the Italian resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_it extends REBeanCommon 
{
    /**
     * As in the French table, doubled apostrophes print as one quote when a pattern is formatted
     * with java.text.MessageFormat; the range pattern given 2, 0 and 2 reads "2 < 0 or 2 >= 2".
     */
    private static final Object[][] CONTENTS = {
        { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Errore: {1})" }, 
        { MessageKeys.ArgumentNull.getBundleKey(), "L''argomento non può essere nullo." },
        { MessageKeys.IllegalArgument.getBundleKey(), "Valore non valido: {0}." },
        { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "L''argomento è fuori intervallo: {0} < {1} or {0} >= {2}." },
        { MessageKeys.NotImplementedException.getBundleKey(), "Questa funzionalità non è implementata." },
        { MessageKeys.BugException.getBundleKey(), "Si è verificato un errore imprevisto." },
        { MessageKeys.UnsupportedFeature.getBundleKey(), "La funzione {0} non è supportata." },
        { MessageKeys.XmlValidationException.getBundleKey(), "Documento XML non valido." },
        { MessageKeys.StorageException.getBundleKey(), "Errore di archiviazione interno." },
        { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE non supporta la codifica UTF-8." },         
    };


    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Supplies the Italian array that backs this bundle's lookup.
            return CONTENTS;
    }
   
}
