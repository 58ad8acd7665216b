package com.torvevia.ras21.clientsdk.errors;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import java.util.Locale;

/**
 * Plain stand-in for the report application server client layer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class RAS21SDKResourceBundle {

    public static IPromptValue.IString getString(String text, Locale locale, String text2) { return null; }
}
