/*
 * Provides the Swedish message texts for the shared errors, keyed by the same names as the other
 * language tables and returned whole by getContents.
 */
package com.torvevia.rebean.common.internal.i18n;

public class REBeanCommon_sv extends REBeanCommon {
    
    /**
     * Entries without markers, such as ArgumentNull, are plain sentences; the rest take arguments
     * by index, so "x" makes IllegalArgument read "Ej tillåtet värde: x.".
     */
    private static final Object[][] CONTENTS = {
        { "ErrorMessagePattern",                      "{0} (fel: {1})" },
        { "ArgumentNull",                             "Argument kan inte vara null." },
        { "IllegalArgument",                          "Ej tillåtet värde: {0}." },
        { "ArgumentOutofRangeWithValues",             "Argumentet är utanför intervall: {0} < {1} eller {0} >= {2}." },
        { "NotImplementedException",                  "Funktionen har inte implementerats." },
        { "BugException",                             "Oväntat fel har uppstått." },
        { "UnsupportedFeature",                       "Funktionen {0} kan inte hanteras." },
        { "XmlValidationException",                   "Ogiltigt XML-dokument." },
        { "StorageException",                         "Internt lagringsfel." },
        { "MisssingUtf8Encoding",                     "JRE hanterar inte UTF-8-kodning." },
    };

    /**
     * Returns the shared static table itself.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
