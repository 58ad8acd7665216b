/*
 * Provides Slovak text for the shared error messages: a static table pairs each of ten keys with
 * its message, and getContents returns that table.
 */
package com.torvevia.rebean.common.internal.i18n;

public class REBeanCommon_sk extends REBeanCommon {
    
    /**
     * In the error pattern the first argument comes first and the second goes in parentheses, so
     * "X" and 7 give "X (Chyba: 7)".
     */
    private static final Object[][] CONTENTS = {
        { "ErrorMessagePattern",                      "{0} (Chyba: {1})" },
        { "ArgumentNull",                             "Argument nemôže byť null." },
        { "IllegalArgument",                          "Nepovolená hodnota: {0}." },
        { "ArgumentOutofRangeWithValues",             "Argument je mimo rozsahu: {0} < {1} alebo {0} >= {2}." },
        { "NotImplementedException",                  "Táto funkcia nie je implementovaná." },
        { "BugException",                             "Vyskytla sa neočakávaná chyba." },
        { "UnsupportedFeature",                       "Funkcia {0} nie je podporovaná." },
        { "XmlValidationException",                   "Neplatný dokument XML." },
        { "StorageException",                         "Chyba interného ukladacieho priestoru" },
        { "MisssingUtf8Encoding",                     "JRE nepodporuje kódovanie UTF-8." },
    };

    /**
     * Returns the single static table, not a copy.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
