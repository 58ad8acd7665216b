/*
 * Polish messages for the common module, returned by ResourceBundle.getBundle for a pl locale. The
 * table overrides the base texts while the base bundle stays parent for keys absent here.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_pl</code> class is the Polish resource bundle for messages in the reporting beans common module.
 * 
 */

public class REBeanCommon_pl extends REBeanCommon 
{

    /**
     * The unsupported-feature pattern takes the feature name as {0}, so argument X reads "Funkcja
     * X nie jest obsługiwana."
     */
    private static final Object[][] CONTENTS =
    {
         { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (błąd: {1})" }, 
         { MessageKeys.ArgumentNull.getBundleKey(), "Argument nie może mieć wartości null." },
         { MessageKeys.IllegalArgument.getBundleKey(), "Niedozwolna wartość: {0}." },
         { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "Wartość argumentu leży poza dopuszczalnym zakresem: {0} < {1} lub {0} >= {2}." },
         { MessageKeys.NotImplementedException.getBundleKey(), "Ta funkcja nie jest zaimplementowana." },
         { MessageKeys.BugException.getBundleKey(), "Wystąpił nieoczekiwany błąd." },
         { MessageKeys.UnsupportedFeature.getBundleKey(), "Funkcja {0} nie jest obsługiwana." },
         { MessageKeys.XmlValidationException.getBundleKey(), "Nieprawidłowy dokument XML." },
         { MessageKeys.StorageException.getBundleKey(), "Wewnętrzny błąd magazynu." },
         { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "Środowisko JRE nie obsługuje kodowania UTF-8." },         
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Supplies the Polish array, which ListResourceBundle reads to build this bundle's
            // lookup.
            return CONTENTS;
    }

}
