/*
 * Danish messages for the common module, returned by ResourceBundle.getBundle for a da locale. Its
 * table replaces the base one, and keys not found here would come from the base bundle as parent.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_da</code> class is the Danish resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_da extends REBeanCommon 
{
    /**
     * Rows reuse the same bundle keys as the base class, since lookup matches on those key strings
     * and not on row position.
     */
    private static final Object[][] CONTENTS = 
    {
        { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Fejl: {1})" }, 
        { MessageKeys.ArgumentNull.getBundleKey(), "Argument kan ikke være null." },
        { MessageKeys.IllegalArgument.getBundleKey(), "Ulovlig værdi: {0}." },
        { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "Argumentet er uden for området: {0} < {1} eller {0} >= {2}." },
        { MessageKeys.NotImplementedException.getBundleKey(), "Denne funktion implementeres ikke." },
        { MessageKeys.BugException.getBundleKey(), "Der opstod en uventet fejl." },
        { MessageKeys.UnsupportedFeature.getBundleKey(), "Funktionen {0} understøttes ikke." },
        { MessageKeys.XmlValidationException.getBundleKey(), "Ugyldigt XML-dokument." },
        { MessageKeys.StorageException.getBundleKey(), "Intern lagringsfejl." },
        { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE understøtter ikke UTF-8-kodning." },
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Supplies the Danish array to ListResourceBundle, which builds its lookup from it on
            // first use.
            return CONTENTS;
    }

}
