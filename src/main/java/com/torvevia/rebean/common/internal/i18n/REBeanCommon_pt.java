/*
 * Supplies Portuguese wording for the shared error messages as one fixed table of key and text
 * pairs that getContents returns unchanged.
 */
package com.torvevia.rebean.common.internal.i18n;

public class REBeanCommon_pt extends REBeanCommon {
    
    /**
     * The keys are the same ten as in the other language tables; numbered markers are filled by
     * position, so 5, 0 and 3 make the range entry read "5 < 0 ou 5 >= 3".
     */
    private static final Object[][] CONTENTS = {
        { "ErrorMessagePattern",                      "{0} (Erro: {1})" },
        { "ArgumentNull",                             "O argumento não pode ser nulo." },
        { "IllegalArgument",                          "Valor ilegal: {0}." },
        { "ArgumentOutofRangeWithValues",             "O argumento está fora da faixa: {0} < {1} ou {0} >= {2}." },
        { "NotImplementedException",                  "Este recurso não está implementado." },
        { "BugException",                             "Ocorreu um erro inesperado." },
        { "UnsupportedFeature",                       "Recurso {0} não suportado." },
        { "XmlValidationException",                   "Documento XML inválido." },
        { "StorageException",                         "Erro interno de armazenamento." },
        { "MisssingUtf8Encoding",                     "O JRE não suporta a codificação UTF-8." },
    };

    /**
     * Returns the static array itself, so every caller sees the same rows.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
