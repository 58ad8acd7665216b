package com.torvevia.rebean.common.internal.i18n;

import com.torvevia.sdk.core.i18n.MessageKey;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This <code>MessageKeys</code> enum contains the message keys used by the reporting beans common code.
 * 
 */

public enum MessageKeys implements MessageKey
{

    // An error message pattern. Contains both the parameterized message and the reason message key.
    ErrorMessagePattern,

    // The argument cannot be null.
    ArgumentNull,

    // The argument value is illegal.
    IllegalArgument,

    // The argument value is out of range.
    ArgumentOutofRangeWithValues,
    
    // The specified operation may not be implemented within this implementation.
    NotImplementedException,

    // A bug in the implementation occurred.
    BugException, 
    
    // This specific feature cannot be executed as it is not supported in the current driver.
    UnsupportedFeature,
    
    // Validation of the input XML document failed due to some schema validation error
    XmlValidationException, 
    
    // Errors that should normally never happen.
    StorageException, 
    
    // This message should never happen in practice because UTF-8 is mandatory in any Java end point
    MisssingUtf8Encoding, ;

    /**
     * The constant's name is the bundle key, because toString is not overridden. Renaming a
     * constant therefore means renaming its row in every REBeanCommon bundle, or lookups of it
     * miss.
     */
    public String getBundleKey()
    {
        return this.toString();
    }

    /**
     * This method allow to customize the messages embedded into this message key. 
     */
    public ResourceBundle getResourceBundle(Locale locale)
    {
        // Using the REBeanCommon class name as base name lets getBundle pick REBeanCommon_xx
        // subclasses by locale suffix. It then tries the default locale and ends at REBeanCommon,
        // so an unlisted locale still gets a bundle. A null locale throws NullPointerException.
        return ResourceBundle.getBundle(REBeanCommon.class.getName(), locale);
    }

}
