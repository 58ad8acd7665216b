/*
 * Supplies Slovenian wording for the common error messages through a static table of key and text
 * rows that getContents returns as it is.
 */
package com.torvevia.rebean.common.internal.i18n;

public class REBeanCommon_sl extends REBeanCommon {
    
    /**
     * The comma after the last row is legal Java and adds no empty entry, so the table has exactly
     * ten rows.
     */
    private static final Object[][] CONTENTS = {
        { "ErrorMessagePattern",                      "{0} (Napaka: {1})" },
        { "ArgumentNull",                             "Argument ne sme biti ničelna vrednost." },
        { "IllegalArgument",                          "Neveljavna vrednost: {0}." },
        { "ArgumentOutofRangeWithValues",             "Argument je izven obsega: [{0}] < {1} ali {0} >= {2}." },
        { "NotImplementedException",                  "Ta funkcija ni implementirana." },
        { "BugException",                             "Prišlo je do nepričakovane napake." },
        { "UnsupportedFeature",                       "Funkcija {0} ni podprta." },
        { "XmlValidationException",                   "Neveljaven XML-dokument." },
        { "StorageException",                         "Interna napaka pomnilnika." },
        { "MisssingUtf8Encoding",                     "JRE ne podpira UTF-8 kodiranja." },
    };

    /**
     * The same array comes back on each call, so edits to it reach every caller.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
