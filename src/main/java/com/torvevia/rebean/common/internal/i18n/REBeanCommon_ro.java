/*
 * Holds the Romanian wording of the common error messages, kept as a static table of key and
 * message rows that getContents exposes.
 */
package com.torvevia.rebean.common.internal.i18n;

public class REBeanCommon_ro extends REBeanCommon {
    
    /**
     * One character in the unexpected-error entry is written as a Unicode escape, which Java turns
     * into the real character at compile time, so the stored text is the same as if the letter
     * were typed inline.
     */
    private static final Object[][] CONTENTS = {
        { "ErrorMessagePattern",                      "{0} (Eroare: {1})" },
        { "ArgumentNull",                             "Argument nu poate fi nul." },
        { "IllegalArgument",                          "Valoare nevalabilă: {0}." },
        { "ArgumentOutofRangeWithValues",             "Argument este în afara intervalului: {0} < {1} sau {0} >= {2}." },
        { "NotImplementedException",                  "Această caracteristică nu este implementată." },
        { "BugException",                             "A apărut o eroare nea\u015fteptată." },
        { "UnsupportedFeature",                       "Caracteristică {0} nu este suportată." },
        { "XmlValidationException",                   "Document XML nevalabil." },
        { "StorageException",                         "Eroare internă de arhivă." },
        { "MisssingUtf8Encoding",                     "JRE nu suportă codificare UTF-8." },
    };

    /**
     * No copy is made, so changing a row here would change it for every caller.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
