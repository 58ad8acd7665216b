/*
 * Supplies the fallback message table that MessageKeys.getResourceBundle loads by this class's
 * name, keyed by each MessageKeys constant's name as returned by getBundleKey.
 * ResourceBundle.getBundle makes this class the last parent of any language subclass it picks, so
 * a key missing from that subclass resolves here.
 */
package com.torvevia.rebean.common.internal.i18n;

import java.util.ListResourceBundle;

/**
 * The <code>REBeanCommon</code> class is the default US English resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon extends ListResourceBundle {

    /**
     * Each row pairs a bundle key with a text pattern whose {0}, {1} and {2} take caller
     * arguments; the range pattern given 5, 0 and 3 reads "5 < 0 or 5 >= 3".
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
        // ListResourceBundle reads this shared array to build its lookup, and a null key or value
        // in it throws NullPointerException at that point.
        return CONTENTS;
    }
}
