/*
 * English messages identical to the base table, returned by ResourceBundle.getBundle for an en
 * locale. Having this bundle lets English win over a non-English default locale, which getBundle
 * tries before falling back to the base bundle.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_en</code> class is the English resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_en extends REBeanCommon 
{

    /**
     * Same ten rows and texts as the base class, so an English locale produces the same output as
     * the fallback.
     */
    private static final Object[][] CONTENTS =
    {
           { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Error: {1})" }, 
           { MessageKeys.ArgumentNull.getBundleKey(), "Argument cannot be null." },
           { MessageKeys.IllegalArgument.getBundleKey(), "Illegal value: {0}." },
           { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "The argument is out of range: {0} < {1} or {0} >= {2}." },
           { MessageKeys.NotImplementedException.getBundleKey(), "This feature is not implemented." },
           { MessageKeys.BugException.getBundleKey(), "An unexpected error has occurred." },
           { MessageKeys.UnsupportedFeature.getBundleKey(), "{0} feature is not supported." },
           { MessageKeys.XmlValidationException.getBundleKey(), "Invalid XML document." },
           { MessageKeys.StorageException.getBundleKey(), "Internal storage error." },
           { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE does not support UTF-8 encoding." },
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
        // Returns this class's own array to ListResourceBundle in place of the inherited one.
        return CONTENTS;
    }
}
