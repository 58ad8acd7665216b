/*
 * German messages for the common module, selected by ResourceBundle.getBundle for a de locale,
 * whether requested directly or reached as the default locale when the requested one has no
 * bundle. The base bundle remains parent for keys not held here.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_de</code> class is the German resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_de extends REBeanCommon 
{
    /**
     * In the error pattern, a message A and a reason B format as "A (Fehler: B)", with the reason
     * appended in parentheses after the message.
     */
    private static final Object[][] CONTENTS =
    {
            { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Fehler: {1})" }, 
            { MessageKeys.ArgumentNull.getBundleKey(), "Das Argument darf nicht gleich Null sein" },
            { MessageKeys.IllegalArgument.getBundleKey(), "Unzulässiger Wert: {0}." },
            { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "Das Argument befindet sich außerhalb des zulässigen Bereichs: {0} < {1} oder {0} >= {2}." },
            { MessageKeys.NotImplementedException.getBundleKey(), "Diese Funktion ist nicht implementiert" },
            { MessageKeys.BugException.getBundleKey(), "Es ist ein unerwarteter Fehler aufgetreten." },
            { MessageKeys.UnsupportedFeature.getBundleKey(), "Die Funktion {0} wird nicht unterstützt." },
            { MessageKeys.XmlValidationException.getBundleKey(), "Ungültiges XML-Dokument:" },
            { MessageKeys.StorageException.getBundleKey(), "Interner Speicherfehler:" },
            { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE unterstützt keine UTF-8-Codierung." },         
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Overrides the accessor so the German table, not the inherited base array, backs this
            // bundle's lookup.
            return CONTENTS;
    }
}
